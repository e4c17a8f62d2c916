/*
 * Holds the shared settings for a live session (ids, channel, token, media and feature switches)
 * as an IConfig; role and log path are assigned after construction.
 */
package com.alnera.video.vibe.pusher.cmm_interface

import app.text.AppHelper

class LiveCommonConfig(
    val uid: Int = 0,
    var channelName: String = AppHelper.decode(""),
    val appId: String = AppHelper.decode(""),
    var token: String = AppHelper.decode(""),
    val enableVideo: Boolean = false,
    val disableLocalAudio: Boolean = false,
    var enableFaceBeauty: Boolean = false,//是否美颜
    var enableFaceDetect: Boolean = false,
    var isSupportTakeMic: Boolean = false
) : IConfig {
    /**
     * Role starts at 0 and lives outside the constructor, so callers set it on the built object.
     */
    var role: Int = 0
    var logFilePath: String = AppHelper.decode("")

    /**
     * Only uid, app id, token, role, log path and channel name appear here; the boolean switches
     * are left out.
     */
    override fun toString(): String {
        return AppHelper.decode("Liv(eCo)nfi*g(u+id=,'") + uid + AppHelper.decode("', (app)Id=*'") + appId +
                AppHelper.decode("', (tok)en=") + token + AppHelper.decode(", r(ole)=") + role +
                AppHelper.decode(",lo(gFi)leP*ath+=") + logFilePath + AppHelper.decode(", c(han)nel*Nam+e='") +
                channelName + AppHelper.decode("')")
    }
}
