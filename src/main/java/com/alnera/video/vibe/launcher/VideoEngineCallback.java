/*
 * Declares eight void callbacks with no default bodies, so an implementer has to define every one;
 * two take no arguments and the rest receive only primitives and strings.
 */
package com.alnera.video.vibe.launcher;

public interface VideoEngineCallback {
    void onNetworkQualityUpdate(double downlink, long displayLink, boolean isMuted, float rate);

    /**
     * With nine parameters of mixed types in a fixed order, any change here breaks every
     * implementer at compile time.
     */
    void onRemoteStreamStatus(boolean hasVideo, int serverMode, long callTarget, boolean isPip, int callState, double timestamp, String sessionId, int isHost, long isLocal);

    void onVolumeIndication(int uid, float volume, float vad, float pitch);

    void onConnectionReset();

    void onVideoEncoderConfigChanged(boolean horizontal, boolean vertical, float background, long audioDelay, int volume, int pitch, int roomId);

    void onStreamInjectedStatus(String url, float layout, long platform, float status, String rtmpUrl);

    void onChannelMessage(double duration, String streamId, String relayToken, boolean isStarted, long userId);

    void onEngineReleased();
}
