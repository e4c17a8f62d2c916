/*
 * Declares lower-level control of an Agora RtcEngine. It covers creating the engine with an
 * optional event listener, configuring it from channel info, adding and removing listeners,
 * muting, entering, switching and leaving rooms, and resetting.
 */
package com.alnera.video.vibe.pusher.cmm_interface

import android.widget.FrameLayout
import com.alnera.video.vibe.lib_commons.model.live.LiveChannelInfo
import io.agora.rtc2.RtcEngine
import app.rtc2.RtcEventListener

interface IRtc {

    fun setBeautyEffectOptions(inOpen: Boolean)

    fun muteAudioAndVideo(role: Int, isMute: Boolean): Int

    fun getRtcEngine(): RtcEngine?

    fun rtcConfig(liveCfg: LiveChannelInfo? = null, isAnchor: Boolean)

    /**
     * The handler may be omitted, and the returned engine is nullable.
     */
    fun rtcInit(handler: RtcEventListener? = null): RtcEngine?

    fun rtcHandleMsg(msgIndex: Int)

    fun rtcAddCallback(callback: RtcEventListener)

    fun rtcRemoveCallback(callback: RtcEventListener)

    fun rtcSwitchRoom(roomId: String, liveCfg: LiveChannelInfo?)

    fun rtcEnterRoom(roomId: String, renderView: FrameLayout?)

    fun rtcLeaveRoom()

    fun rtcReset()
}
