/*
 * Declares the nine callbacks a receiver of video playback events must implement, covering player
 * reset, quality, audio levels, title, mute, seek, buffer state, bitrate and rendered frames.
 * Every method returns void, so information flows only into implementers.
 */
package com.alnera.video.vibe.diagnostics5.playback.events.ui.screen;

public interface VideoEventSink {
    void onPlayerReset();
    void onQualityChanged(int width, int height, boolean isHdr, double duration, long bitrate, int fps);
    void onAudioLevelsChanged(double db, boolean isMuted, boolean isManual, long latency, float velocity, float duration, long timestamp);
    void onTitleChanged(String title);
    void onMuteToggled(boolean isMuted);
    void onSeekChanged(boolean isSeeking, boolean isBuffering);
    void onBufferStateChanged(double stallCount, float bufferPct, boolean isLive, int position, double speed, String state);
    void onBitrateChanged(boolean isSupported, int bufferTime, long duration);
    void onFrameRendered();
}
