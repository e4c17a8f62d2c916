package com.alnera.video.vibe.pusher.cmm_interface;

import io.agora.rtc2.Constants;
import io.agora.rtc2.video.VideoCanvas;

// RTC Interface (Audio and Video)
// Defines the abstract interface for implementing audio and video RTC functionalities.
// Methods included for joining/leaving channels and managing media streams.
public interface IBaseRtc {

    /**
     * Adds a callback for live events.
     * @param callback The callback listener for event notifications.
     */
    void addCallBack(ILiveCallback callback);

    /**
     * Adjusts the volume of the audio mixing playback.
     */
    int adjustAudioMixingVolume(int volume);

    /**
     * Enables/Disables the local video capture.
     * @param enable true: Enable module; false: Disable module.
     */
    int enableLocalVideo(boolean enable);

    /**
     * Allows local user to join the channel.
     */
    int joinChannel(boolean joinable);

    /**
     * Allows local user to leave the channel.
     */
    int leaveChannel();

    /**
     * Local user leaves the mic.
     */
    int leaveMic();

    /**
     * Mutes or unmutes all remote audio streams.
     */
    int muteAllRemoteAudioStreams(boolean mute);

    /**
     * Mutes or unmutes all remote video streams.
     */
    int muteAllRemoteVideoStreams(boolean mute);

    /**
     * Mutes or unmutes the local audio stream.
     */
    int muteLocalAudioStream(boolean mute);

    /**
     * Mutes or unmutes the local video stream.
     */
    int muteLocalVideoStream(boolean mute);

    /**
     * Mutes or unmutes a specific remote audio stream.
     */
    int muteRemoteAudioStream(int uid, boolean mute);

    /**
     * Mutes or unmutes a specific remote video stream.
     */
    int muteRemoteVideoStream(int uid, boolean mute);

    /**
     * Notifies a lifecycle change.
     */
    void onLifecycleChanged(int stat);

    /**
     * Pauses the playing of a file for mixing.
     */
    int pauseAudioMixing();

    /**
     * Removes a callback for live events.
     * @param callback The callback listener for event notifications.
     */
    void removeCallBack(ILiveCallback callback);

    /**
     * Resumes the playing of a file for mixing.
     */
    int resumeAudioMixing();

    /**
     * Sets the audio profile and scenario.
     * @param audioProfile The audio profile.
     * @param audioScenario The audio scenario.
     */
    int setAudioProfile(int audioProfile, int audioScenario);

    /**
     * Enables or disables the speakerphone.
     */
    int setEnableSpeakerphone(boolean enable);

    /**
     * Sets the media volume in headset.
     */
    int setMediaVolumeInHeadSet(String audioScenario);

    /**
     * Sets up the local video view.
     */
    int setupLocalVideo(VideoCanvas videoCanvas);

    /**
     * Sets up the video view of a remote user.
     */
    int setupRemoteVideo(VideoCanvas videoCanvas);

    /**
     * Starts playing a file for mixing.
     * @param filePath        The path of the file.
     * @param loopback        Whether only the local user hears it.
     * @param replace         Whether the file replaces the microphone audio.
     * @param cycle           Number of times to play the file.
     * @param startPos        Start position in the file.
     */
    int startAudioMixing(String filePath, boolean loopback, boolean replace, int cycle, int startPos);

    /**
     * Starts the preview.
     * @param type The video source type.
     */
    int startPreview(Constants.VideoSourceType type);

    /**
     * Stops all audio effects.
     */
    int stopAllEffects();

    /**
     * Local user takes the mic.
     */
    int takeMic();
}
