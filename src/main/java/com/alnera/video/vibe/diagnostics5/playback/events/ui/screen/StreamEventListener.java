/*
 * Declares five stream callbacks for speed, source, subtitle, loop start and stream updates;
 * PlaybackEventsActivity answers each with a fixed sequence of helpers.
 */
package com.alnera.video.vibe.diagnostics5.playback.events.ui.screen;

public interface StreamEventListener {
    void onSpeedChanged(float speed, long timeStamp, long duration);
    void onSourceChanged(String sourceUrl, boolean isLive);
    void onSubtitleChanged(String aspectRatio, boolean offset, String position, float duration, long resolution, float density);
    void onLoopStart();
    void onStreamUpdated(long millisecondsBeforeQuit, int webView, float lastFocusStateDifference, float cacheMaxLevelSet, float currentBufferDurationSeconds, double volumeOffset, long frameStartTime, int height, boolean bufferSummarizationRunning);
}
