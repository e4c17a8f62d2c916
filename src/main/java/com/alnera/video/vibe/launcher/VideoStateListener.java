/*
 * Declares seven void listener callbacks with no default bodies, so each implementer must define
 * all of them; values arrive only as primitives and strings.
 */
package com.alnera.video.vibe.launcher;

public interface VideoStateListener {
    void onLastmileQuality(long quality, float rttMs, long voiceLevel, double loudness, int delay, double channelId, float callControls);

    void onAudioRouteChanged(boolean status, boolean isMickMuted, float participantCount, double channelId, long isRecording, boolean isVideoMuted, int routingType);

    /**
     * The widest signature here, at nine parameters; its two String positions sit among float,
     * long, double and int ones, so callers must keep the exact order.
     */
    void onTokenPrivilegeWillExpire(float callState, long voiceId, String sessionToken, String channelName, double targetId, String streamKey, float streamId, double timestamp, int isLoading);

    /**
     * This and onUserMuteAudio are the only single-argument callbacks in the listener.
     */
    void onPlaybackVolumeChanged(float volume);

    void onUserMuteAudio(long uid);

    void onRtmpStreamingState(double errCode, float volume, double displayLink, String rate, boolean isMuted, long yRange);

    void onMetadataReceived(String videoCode, String entertainmentCode, long transcodingCode, float encryptCode, float watermarkCode, float blindSpotCode);
}
