/*
 * Callback contract of eight notification methods, each taking a differently shaped mix of
 * numeric, boolean and string values. An implementer must supply all eight, since none has a
 * default body.
 */
package com.alnera.video.vibe.diagnostics4;

public interface EventListener {
    void onLevelChanged(float level);

    void onMetricsUpdated(double value, boolean flag, int count, long first, long second, boolean secondFlag);

    void onRangeSet(boolean flag, int start, int end, double value);

    void onNamedValue(long value, String name, String text);

    void onSizeChanged(float value, int first, int second, float value2, String text);

    void onToggle(boolean enabled, String name, float x, float y);

    void onPointAdded(float x, double value, float y, String label);

    void onScaleChanged(double scale, String name, double value, float factor);
}
