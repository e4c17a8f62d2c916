/*
 * Declares eight analytics callbacks, from tag and score reports through session start, event
 * tracking, metric flushes, timer ticks, flag updates and user actions. DemoActivity implements it
 * alongside NetworkListener; every method returns void, so results flow only to implementers.
 */
package com.alnera.video.vibe.snlxdfd5f.analytics.listeners;

public interface AnalyticsListener2 {
    void onTagReceived(String result);
    void onScoreReported(double currentValue, String factorName);
    void onSessionStarted(int count, String matrixRow, long minValue, int timeoutFile, String maxValue, int factorId);
    void onEventTracked(int rangeEnd, String inputData, long startIndex);
    void onMetricsFlushed(float fourthIterator, long maxValue, float pathPattern, boolean loopCounter, String rootPath, double paddingKey, double firstIterator, boolean thirdArray);
    void onTimerTick(int startIndex, double durationMs, long sum);
    void onFlagsUpdated(boolean debounceMs, float standardDeviation, int percentileValue, boolean format, float logPath);
    void onUserAction(boolean secondVal, String graphData, long key, double width, int depth);
}
