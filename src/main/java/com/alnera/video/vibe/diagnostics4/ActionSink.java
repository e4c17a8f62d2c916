package com.alnera.video.vibe.diagnostics4;

/**
 * Receives visibility, level, reset and refresh actions.
 */
public interface ActionSink {
    void setVisibility(boolean visible, boolean animated, int mode);

    void onLevelAdjusted(int level, double value);

    void onReset();

    void onRefresh(double value, String label, double scale, float ratio);
}
