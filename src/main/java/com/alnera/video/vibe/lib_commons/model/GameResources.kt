package com.alnera.video.vibe.lib_commons.model

import app.text.AppHelper
import com.google.gson.annotations.SerializedName

/**
 * 进入房间游戏插件挂件所需的资源数据
 */
class GameResources(
    @SerializedName("game_id")
    val gameId: String? = AppHelper.removeMarkers(""),
    @SerializedName("game_minimize_icon")
    val gameMinimizeIcon: String? = AppHelper.removeMarkers("")
)
