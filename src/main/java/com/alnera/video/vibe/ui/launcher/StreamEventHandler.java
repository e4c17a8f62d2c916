package com.alnera.video.vibe.ui.launcher;

/**
 * Told about streams: remote and injected stream status, RTMP state, metadata, volume and mute.
 */
public interface StreamEventHandler {
    void onRemoteStreamStatus(boolean arg0, int arg1, long arg2, boolean arg3, int arg4, double arg5, String arg6, int arg7, long arg8);

    void onStreamInjectedStatus(String s, float f1, long l, float f2, String s1);

    void onRtmpStreamingState(double d, float f1, double d1, String s, boolean flag, long l);

    void onMetadataReceived(String s, String s1, long l, float f1, float f2, float f3);

    void onVolumeIndication(int i, float f1, float f23, float f45);

    void onLevelChanged(float f1);

    void onUserMuteAudio(long l);
}
