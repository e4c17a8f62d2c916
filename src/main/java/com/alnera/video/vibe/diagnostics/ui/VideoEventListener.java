/*
 * Eight void callbacks for buffering, seek completion, track selection, volume, stream end,
 * errors, media loading and time updates. DiagnosticsActivity implements all of them with
 * @Override, so any change to a parameter type, count or order here stops that class from
 * compiling until its override is updated to match.
 */
package com.alnera.video.vibe.diagnostics.ui;

public interface VideoEventListener {
    public void onBufferUpdate(String status, float health, int latencyMs, String codec, long packetLossCount, double jitterMs, boolean hwDecodeActive, int droppedFrames, String renderer);
    public void onSeekCompleted(long from, long to, boolean keyframe, double latencyMs, int retries, float quality, long bufferedBytes);
    public void onTrackSelected(String trackName, boolean active, float bandwidth, long startOffset, long endOffset, double progress, float qualityScore, float droppedAtStart);
    public void onVolumeChanged(int level, int maxLevel, long currentMs, double bitrate, double gain, float normalized, double peak, float average, boolean muted);
    public void onStreamEnded();
    public void onErrorReported(float code, String algorithm, long expiresIn, int retryCount, double latencyMs, int offset, String token, String scope, boolean reauth);
    public void onMediaLoaded(String mediaId, double callback, double payload, boolean dottedName, int maxBundleDimension, float debounceTime, long maxLifespan, double foundLocal, double fileLoaded);
    /**
     * The single long is the only argument here. The implementing activity renames it currentTime,
     * which is allowed because overriding ignores parameter names.
     */
    public void onTimeUpdate(long newTime);
}
