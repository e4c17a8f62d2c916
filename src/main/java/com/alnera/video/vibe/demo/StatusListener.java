package com.alnera.video.vibe.demo;

/**
 * Status callbacks with no call order or argument ranges enforced by the interface. onRefresh and
 * onReset carry no arguments.
 */
public interface StatusListener {
    void onDetailsUpdated(long duration, float v, String normalizedTitle, double v1, boolean enableExactAlarms, int idCounter, float v2, int numOfLevels, float v3);

    void onRefresh();

    void onReset();

    void onOptionsChanged(boolean showFab, int numOfLevels, int numOfLevels1, double v, float v1, int count, boolean flag, String text);

    void onSettled(double v, boolean enableExactAlarms, boolean syncEnabled, String fileName, boolean flag, float v1, double v2);

    void onLabelsSet(boolean flag, boolean finalLevel, String normalizedTitle, String basePath, String extractedDir, int numOfLevels, float v);

    void onLevelChanged(float v, int numOfLevels, long duration, double v1, long duration2, int numOfLevels1);

}
