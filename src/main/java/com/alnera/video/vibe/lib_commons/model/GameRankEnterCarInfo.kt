/*
 * Game ranking entrance message. It holds the entrance and banner animation names, the banner text
 * and the entering user's info.
 */
package com.alnera.video.vibe.lib_commons.model

import app.text.AppHelper

/**游戏排行榜 入场 车接车配置 消息*/
data class GameRankEnterCarInfo(
    /**入场动画名称*/
    val entranceAnimationUrl: String? = AppHelper.removeMarkers(""),
    /**入场后 头部banner动画名称*/
    val bannerAnimationUrl: String? = AppHelper.removeMarkers(""),
    /**入场后 头部banner文案*/
    val content: String? = AppHelper.removeMarkers(""),
    /**入场用户信息*/
    val userInfo: GameRankUserInfo? = null
) {
    /**
     * Builds a readable dump by placing each field after a label piece passed through
     * AppHelper.removeMarkers. userInfo appears through its own toString, and null fields print as
     * "null".
     */
    override fun toString() = buildString {
        append(AppHelper.removeMarkers("Gam(eRa)nkE*nte+rCa,rIn-fo(.ent/ran0ceA1nim2ati3onU4rl="))
        append(entranceAnimationUrl)
        append(AppHelper.removeMarkers(", b(ann)erA*nim+ati,onU-rl="))
        append(bannerAnimationUrl)
        append(AppHelper.removeMarkers(", c(ont)ent*="))
        append(content)
        append(AppHelper.removeMarkers(", u(ser)Inf*o="))
        append(userInfo)
        append(')')
    }
}
