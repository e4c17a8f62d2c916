package com.alnera.video.vibe.lib_commons.model.live

import com.google.gson.annotations.SerializedName

/**
 * 游戏配置信息
 */
data class LiveGameConfig(
    @SerializedName("code")
    var code: String = "",
    @SerializedName("user_id")
    var userId: String = "",
    @SerializedName("game_mode")
    var gameMode: String = "",
    @SerializedName("app_channel")
    var appChannel: String = "",
    @SerializedName("app_id")
    var appId: Long = 0,
    @SerializedName("room_id")
    var roomId: String = "",
    @SerializedName("language")
    var language: String = "",
    @SerializedName("game_config")
    var gameConfig: GameConfigInfo? = null,
    @SerializedName("gsp")
    var gsp: Int = 0,
    @SerializedName("safe_height")
    var safeHeight: Int = 0,
    @SerializedName("uid")
    var uid: String? = null,
    @SerializedName("token")
    var token: String = "",
    @SerializedName("lx_game_id")
    var lxGameId: Int = 0,
    @SerializedName("lx_app_id")
    var lxAppId: String = "",
    @SerializedName("lx_app_key")
    var lxAppKey: String = "",
    @SerializedName("lang")
    var lang: String? = null,
)
