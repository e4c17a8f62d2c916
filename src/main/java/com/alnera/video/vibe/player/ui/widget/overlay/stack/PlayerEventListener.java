/*
 * Callback contract for player-side events: start, progress, raw media events, buffering,
 * connectivity, errors, subtitle and quality changes, and stream end. Implementers receive these
 * as plain arguments, with no return value. Sfeabt0aActivity implements it alongside
 * PlaybackListener, so one object can take both callback sets.
 */
package com.alnera.video.vibe.player.ui.widget.overlay.stack;

public interface PlayerEventListener {

    void onVideoStart();

    void onProgress(float progressMs);

    void onMediaEvent(String eventType, long eventTimestamp, double rawEventData, long eventDuration,
                      float eventProgress, double rawEventData2, String eventId,
                      String eventClass, double rawEventData3);

    void onBufferUpdate(float bufferProgress, long bufferedDurationMs,
                        double rawBufferData, boolean isBuffered);

    void onNetworkChange(double rawNetworkData, double rawNetworkData2,
                         boolean connected, String networkType);

    void onErrorOccurred(String errorMessage, String errorDetail,
                         int errorCode, int retryCount, double rawErrorData);

    void onSubtitleChanged(long subtitleStartMs, boolean hasSubtitle);

    void onQualityChanged(float bitrateKbps, long resolutionHeight,
                          long resolutionWidth, boolean isAuto);

    void onStreamEnded();
}
