// Stand-in for the NetEase IM SDK's com.netease.nimlib.biz.FeatureSwitches (vendored SDK; no registry serves it);
// written from its one caller abtest.AbTestManager, which stores here what each A/B experiment decided: the Yidun
// switch, the exception-context report switch and its frequency control, and the three database switches (function
// transformation, parameterized message SQL, transform-string error report). Only the setters are called in this tree.
package com.netease.nimlib.biz;

/** The SDK-wide feature switches that the A/B test results set; each holds the last value set. */
public final class FeatureSwitches {
    private static volatile boolean yidunEnabled;
    private static volatile boolean exceptionContextEnabled;
    private static volatile long exceptionFrequency;
    private static volatile boolean databaseFunctionEnabled;
    private static volatile boolean databaseParamSchemaEnabled;
    private static volatile boolean databaseTransformStringEnabled;

    private FeatureSwitches() {
    }

    public static void setYidunEnabled(boolean enabled) {
        yidunEnabled = enabled;
    }

    public static void setExceptionContextEnabled(boolean enabled) {
        exceptionContextEnabled = enabled;
    }

    public static void setExceptionFrequency(long frequency) {
        exceptionFrequency = frequency;
    }

    public static void setDatabaseFunctionEnabled(boolean enabled) {
        databaseFunctionEnabled = enabled;
    }

    public static void setDatabaseParamSchemaEnabled(boolean enabled) {
        databaseParamSchemaEnabled = enabled;
    }

    public static void setDatabaseTransformStringEnabled(boolean enabled) {
        databaseTransformStringEnabled = enabled;
    }
}
