// Stand-in for the FaceUnity beauty SDK (com.faceunity.core): FULogger (its LogLevel). Written from its caller (FuVideoPipeline).
package com.faceunity.core.utils;

public final class FULogger {

    private FULogger() {
    }

    public enum LogLevel {
        WARN
    }
}
