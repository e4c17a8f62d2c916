package com.alnera.video.vibe.diagnostics4;

/**
 * Told when a tracked value, range, size, text or layout changes.
 */
public interface UpdateListener {
    void onTrackUpdate(double position, long duration, String label, boolean flag, long time, float ratio);

    void onScaleChanged(float scale);

    void onSegmentChanged(long time, String label, int index, int count);

    void onRangeChanged(double value, boolean flag, int index, long start, long end, boolean enabled);

    void onLabelUpdated(float ratio, String label, boolean flag, int index, double value);

    void onPositionChanged(long time, boolean flag, double start, boolean enabled, double end, double scale);

    void onSizeChanged(boolean flag, int width, int height, double scale);

    void onTextChanged(long time, String label, String tag);

    void onLayoutChanged(float ratio, int width, int height, float scale, String label);

    void onDetailsChanged(double value, boolean flag, long time, boolean enabled, String label, int index, String tag, long duration);

    void onProgressChanged(long time, float ratio, boolean flag, int index, long duration);

    void onOffsetChanged(boolean flag, String label, float offsetX, float offsetY);

    void onValueChanged(float ratio, double value, float scale, String label);
}
