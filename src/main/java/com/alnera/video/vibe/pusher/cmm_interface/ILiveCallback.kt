/*
 * Defines the callback through which a live pusher reports results, failures and media events such
 * as publish state, volume, stats, face position, relay state and audio mixing. Only onSuccess and
 * onFailed must be implemented, and every other method has an empty body, so an implementer
 * overrides just the events it needs.
 */
package com.alnera.video.vibe.pusher.cmm_interface

import io.agora.rtc2.Constants
import io.agora.rtc2.IRtcEngineEventHandler
import app.text.AppHelper

interface ILiveCallback {
    fun onSuccess(event: Int, value: Int = 0, diff: String = AppHelper.decode(""))

    /**
     * Without an explicit code, event defaults to 5000, and the LiveErrorCode annotation marks the
     * parameter as one of that code set.
     */
    fun onFailed(@LiveErrorCode event: Int = 5000, diff: String = AppHelper.decode(""))
    fun onFailOperation(diff: String, event: Int) {}

    fun onOperation(diff: String, event: Int) {}

    /**
     * Every parameter has a default, so a caller may pass only the stats text.
     */
    fun onRtcAudioVideoStats(stats: String = AppHelper.decode(""), a: Int = 0, b: Int = 0, c: Int = 0, d: Int = 0) {}

    fun onConnectionStateChanged(state: Int, reason: Int) {
    }

    fun onFacePositionChanged(x: Int, y: Int, hasFace: Boolean) {}

    /**
     * Receives Agora's video source type together with the channel, the old and new publish states
     * and the time since the last state change.
     */
    fun onVideoPublishStateChanged(
        videoSourceType: Constants.VideoSourceType,
        channel: String,
        oldState: Int,
        newState: Int,
        elapseSinceLastState: Int
    ) {
    }

    /**
     * speakers holds one Agora AudioVolumeInfo entry per reported speaker, passed alongside the
     * total volume.
     */
    fun onAudioVolumeIndication(speakers: Array<IRtcEngineEventHandler.AudioVolumeInfo>, totalVolume: Int) {}

    fun localCameraPreview(preview: Boolean) {

    }

    fun onUserMuteVideo(uid: Int,muted:Boolean){}

    fun onUserMuteAudio(uid: Int,muted:Boolean){}

    fun onRtcStats(dl: Double, d: Double, dl2: Double) {

    }

    fun onAudioPublishStateChanged(channel: String, oldState: Int, newState: Int, elapseSinceLastState: Int) {

    }

    fun onChannelMediaRelayStateChanged(state: Int, code: Int) {}

    /** audio effect **/
    fun onAudioMixingStateChanged(state: Int, error: Int) {}

    fun onAudioMixingPositionChanged(position: Long) {}

    // LocalVideoStateReason
    fun onLocalVideoStateChanged(vsb: Int, errorCode: Int) {}

    fun onLocalAudioPublishStateChanged(vsb: Int, errorCode: Int) {}
}
