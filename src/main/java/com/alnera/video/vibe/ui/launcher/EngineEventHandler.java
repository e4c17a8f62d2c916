package com.alnera.video.vibe.ui.launcher;

/**
 * Told about the engine: network and last-mile quality, audio route, connection, token, encoder and release.
 */
public interface EngineEventHandler {
    void onNetworkQualityUpdate(double arg0, long arg1, boolean arg2, float arg3);

    void onLastmileQuality(long arg0, float arg1, long arg2, double arg3, int arg4, double arg5, float arg6);

    void onAudioRouteChanged(boolean arg0, boolean arg1, float arg2,double arg3, long arg4, boolean arg5, int arg6);

    void onConnectionReset();

    void onTokenPrivilegeWillExpire(float arg0, long arg1, String arg2, String arg3, double arg4, String arg5, float arg6, double arg7, int arg8);

    void onVideoEncoderConfigChanged(boolean flag, boolean flag1, float f1, long l, int i, int j, int k);

    void onEngineReleased();
}
