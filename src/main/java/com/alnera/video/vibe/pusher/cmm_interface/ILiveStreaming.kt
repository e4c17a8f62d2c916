/*
 * Declares a live-streaming session over IBaseRtc that is configured from LiveChannelInfo and
 * controls client roles, audio routing, video, effects and the rendering of remote users. Unlike
 * ILivePusher, its playEffect requires a non-null file path.
 */
package com.alnera.video.vibe.pusher.cmm_interface

import android.view.View
import android.view.ViewGroup
import com.alnera.video.vibe.lib_commons.model.live.LiveChannelInfo
import io.agora.rtc2.ClientRoleOptions

/**
 * Live Streaming Interface
 */
interface ILiveStreaming : IBaseRtc {

    fun init(liveCfg: LiveChannelInfo): Int

    fun updateLiveInfo(liveCfg: LiveChannelInfo)

    fun getCallId(): String

    /**
     * Hands the caller's lambda a ClientRoleOptions object to adjust, rather than taking a new
     * options object.
     */
    fun updateRoleOption(update: (ClientRoleOptions) -> Unit)

    /**
     * leaveChannel defaults to true, so a bare release() call passes true.
     */
    fun release(leaveChannel: Boolean = true)

    fun removeRenderView()

    fun createRendererView(): View?

    fun setRemoteVideoRender(uid: Int, container: ViewGroup, isLocalVideoMirror: Boolean): Int

    fun setDefaultAudioRouteToSpeakerphone(enabled: Boolean): Int

    fun enableLocalAudio(enabled: Boolean): Int

    fun setVideoEnable(enabled: Boolean): Int

    fun configByLinkMode(linkModel: Boolean,gameModel: Boolean, videoAvailable: Boolean): Int

    /**
     * One overload takes a ClientRoleOptions object, and the other takes the role alone.
     */
    fun setClientRole(role: Int,clientRoleOptions: ClientRoleOptions): Int

    fun setClientRole(role: Int): Int

    fun playEffect(soundId: Int, filePath: String, loopCount: Int, pitch: Double, pan: Double, gain: Double, publish: Boolean, startPos: Int): Int

    fun enableVideo(enable: Boolean): Int

    fun switchCamera(): Int

    fun stopPreview(): Int

    /**
     * Stop playing a specified audio effect.
     */
    fun stopEffect(soundId: Int): Int

    /**
     * Adjust the volume of a local audio mixing file during mixing.
     */
    fun adjustAudioMixingPublishVolume(volume: Int): Int

    /**
     * Returns the mixing position as an Int.
     */
    fun getAudioMixingCurrentPosition():Int
}
