/*
 * Gson response wrapper holding one optional GameInfo under "game_info"; its toString embeds
 * GameInfo's own toString, or null.
 */
package com.alnera.video.vibe.lib_commons.model.live

import app.text.AppHelper

import com.google.gson.annotations.SerializedName

/**
 * 游戏信息
 * @property gameInfo GameInfo?
 */
data class GetGameInfoRsp(
    @SerializedName("game_info")
    val gameInfo: GameInfo? = null,

) {
    override fun toString(): String {
        return AppHelper.decode("Get(Gam)eIn*foR+sp(,gam-eIn.fo=") + gameInfo + ")"
    }
}
