package app.call.engine;

/**
 * Adds video and camera control on top of RtcEngine2, so implementers must supply both sets.
 */
public interface VideoRtcEngine extends RtcEngine2 {
    void destroyEngine();

    void disableVideo();

    void enableFaceDetection(boolean enabled);

    void enableVideo();

    void muteLocalVideoStream(boolean muted);

    void setCallStatsListener(CallStats callStats);

    void setSpeakerphoneEnabled(boolean enabled);

    void joinLastChannel();

    void stopLocalPreview();

    void stopLocalVideo();

    void switchCamera();

    /** Preloads the channel of the current token (VideoCallController). */
    void preloadLastChannel();

    /** Starts the last-mile network probe (VideoCallController). */
    void startLastmileProbeTest();
}
