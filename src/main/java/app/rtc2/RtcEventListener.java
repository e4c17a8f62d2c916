/*
 * Declares the callbacks that receive RTC engine events: audio and video state, connection and
 * network changes, users joining, muting or leaving, stream errors, token expiry and playback.
 * Several callbacks carry Agora SDK types from IRtcEngineEventHandler and Constants, so
 * implementations depend on that SDK.
 */
package app.rtc2;

import io.agora.rtc2.Constants;
import io.agora.rtc2.IRtcEngineEventHandler;

/**
 * No method has a default body, so each implementing class must define all of them, even if some
 * are empty.
 */
public interface RtcEventListener {
    void onAudioDeviceReady();

    void onAudioMixingStateChanged(int state, int reason);

    void onAudioPublishStateChanged(
            String propertyName,
            int oldState,
            int newState,
            int creationTimeMs
    );

    void onAudioRouteChanged(int routing, int previousRouting, int reason);

    /**
     * The volume argument is an SDK array of per-speaker AudioVolumeInfo entries.
     */
    void onAudioVolumeIndication(
            IRtcEngineEventHandler.AudioVolumeInfo[] volume,
            int volumeIndex
    );

    void onCameraReady();

    void onChannelMediaRelayStateChanged(
            int operation,
            int isolateStatus
    );

    void onFirstLocalAudioFrame();

    void onConnectionStateChanged(int oldState, int newState);

    /**
     * Face positions come as an SDK array paired with the width and height of the image they were
     * measured in.
     */
    void onFacePositions(int imageWidth, int imageHeight,
                         IRtcEngineEventHandler.AgoraFacePositionInfo[] faces);

    void onEncryptionError(int uid, int width, int height, int elapsed);

    void onLeaveChannel();

    void onFirstVideoFrame(int uid, int elapsed);

    void onLocalVideoStateChanged(int state, int reason);

    /**
     * The stats callbacks hand over SDK stats objects as they are, leaving field access to the
     * implementer.
     */
    void onLocalVideoStats(IRtcEngineEventHandler.LocalVideoStats stats);

    void onJoinSuccess(String channelName, int uid, int elapsed);

    void onNetworkQualityChanged(int uid, int txQuality);

    void onNetworkTypeChanged(int type);

    void onRtcStats(IRtcEngineEventHandler.RtcStats rtcStats);

    void onRemoteAudioStats(IRtcEngineEventHandler.RemoteAudioStats stats);

    void onRemoteJoined(int uid, int elapsed);

    void onRemoteVideoPaused(int uid, int reason);

    void onRemoteVideoStats(IRtcEngineEventHandler.RemoteVideoStats stats);

    void onReconnected();

    void onReconnecting();

    void onRoleChanged(int role);

    void onStreamError(int code, int state, int reason);

    void onStreamStopped();

    void onTokenWillExpire(int uid, int state, int reason, int elapsed);

    void onUserJoined(int uid);

    void onUserMuteAudio(int uid, boolean muted);

    void onUserMuteVideo(int uid, boolean muted);

    void onUserOffline(int uid);

    /**
     * This is the only callback that takes an SDK enum, the video source type, alongside the
     * channel id.
     */
    void onVideoPublishStateChanged(Constants.VideoSourceType sourceType, String channelId, int oldState, int newState, int elapsed);

    void onVideoSizeChanged(int width, int height);

    void onWarning(String message, int warningCode, int extra);

    void onStopped();

    void onPlayingStarted();
}
