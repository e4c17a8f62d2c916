/*
 * Declares the operations of a camera-publishing live pusher built on IBaseRtc: setup, channel
 * joining, preview, local and remote rendering, audio effects and volume, media relay, encoder
 * tuning and face detection. Default arguments declared here apply to every implementation,
 * because Kotlin does not let an overriding method restate them.
 */
package com.alnera.video.vibe.pusher.cmm_interface

import android.content.Context
import android.view.View
import android.view.ViewGroup

interface ILivePusher: IBaseRtc {

    /**
     * Mirroring is off unless the caller asks for it.
     */
    fun createRenderView(isLocalVideoMirror: Boolean = false): View

    /**
     * One init overload takes a render container that may be null, and the other takes a
     * LivePushConfig.
     */
    fun init(context: Context,container: ViewGroup?): Int

    fun init(context: Context,config: LivePushConfig): Int

    fun joinChannel(accountName: String): Int

    /**
     * enable defaults to true, so a call that passes only authEnable passes enable as true.
     */
    fun enableAudioVideo(authEnable: Int, enable: Boolean = true): Int

    fun updateConfig(cfg: LiveCommonConfig)

    /**
     * start/stop camera capture preview
     */
    fun startPreview(isPublish: Boolean): Int

    fun stopPreview(): Int

    fun resetSingleLive(container: ViewGroup?): Int

    fun switchCamera(): Int

    /**
     * Adjust the volume of a local audio mixing file during mixing.
     */
    fun adjustAudioMixingPublishVolume(volume: Int): Int

    /**
     * Adjust the capturing signal volume.
     */
    fun adjustRecordingSignalVolume(volume: Int): Int


    fun playEffect(soundId: Int, filePath: String?, loopCount: Int, pitch: Double, pan: Double, gain: Double, publish: Boolean, startPos: Int): Int

    /**
     * Stop playing a specified audio effect.
     */
    fun stopEffect(soundId: Int): Int


    /**
     * By default mirroring is off and stats info is shown.
     */
    fun setupLocalVideoRender(container: ViewGroup?, isLocalVideoMirror: Boolean = false, showStatsInfo: Boolean = true): Int

    fun setRemoteVideoRender(uid: Int, container: ViewGroup,isLocalVideoMirror: Boolean = false): Int

    /**
     * Takes nullable channel, token and destination channel names plus an optional container, and
     * stopChannelMediaRelay is the matching stop call.
     */
    fun startChannelMediaRelay(channelName: String?, dstToken: String?,dstChannelName:String?, container: ViewGroup?): Int

    fun stopChannelMediaRelay(): Int

    fun setLogger(log: IPushLog)

    fun setVideoEncoderLevel(qm:Int):Int

    fun setDropFirstFrameCount(c:Int):Int

    fun enableFaceDetection(open:Boolean):Int

    /**
     * Reports true unless an implementation overrides it, so a pusher without its own check never
     * reports a missing face.
     */
    fun hasFace():Boolean{
        return true
    }

    fun release()

}
