/*
 * Declares a callback contract of eight handler methods, each taking a fixed mix of primitives and
 * Strings. No implementation or caller of it appears here.
 */
package com.alnera.video.vibe.feshha2c;

/**
 * None of the methods has a default body, so an implementing class must define all eight, keeping
 * each parameter order exactly as declared.
 */
public interface ProbeListener {
    void handleIntFlag(int intValue, boolean flag);
    void handleTextFloat(float floatValue, String text, String text2);
    void handleFlagsText(boolean flag, float floatValue, String text, boolean flag2, boolean flag3, double doubleValue);
    void handleTextPair(String text, boolean flag, float floatValue, String text2);
    void handleFloatsLong(float floatValue, float floatValue2, float floatValue3, long longValue, float floatValue4, float floatValue5);
    void handleNumericPair(boolean flag, int intValue, int intValue2, double doubleValue, double doubleValue2, String text, int intValue3, double doubleValue3);
    void handleRangeSet(int intValue, long longValue, int intValue2, boolean flag, int intValue3, String text, boolean flag2, String text2, boolean flag3);
    void handleCountText(int intValue, boolean flag, String text, double doubleValue, long longValue, int intValue2);
}
