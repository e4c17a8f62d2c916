/*
 * Records the small and big reward results of one lucky-gift combo for a target user; the class is
 * Serializable.
 */
package com.alnera.video.vibe.lib_commons.model.gift

import java.io.Serializable

data class ComboLuckyGift(
    var targetUid: String,
    var comboId: String,
    var isSmallReward: Boolean = false,        // 是否配置小奖
    var totalLuckyGiftWonMul: Int = 0,          // 小奖倍数
    var totalLuckyGiftWonMulShow: Int = 0,      // 服务器x10000的小奖倍数
    var totalLuckyGiftWonCoins: Int = 0,

    var isBigReward: Boolean = false,            // 是否配置大奖
    var bigLuckyGiftWonMul: Int = 0,             // 大奖倍数
    var bigLuckyGiftWonMulShow: Int = 0,         // 服务器x10000的大奖倍数
    var bigLuckyGiftWonCoins: Int = 0
): Serializable {
    /**
     * Prefers the server value scaled by 10000, so 25000 gives 2.5; zero or negative falls back to
     * the plain integer multiplier.
     */
    val realTotalLuckyGiftWonMul: Float
        get() = if (totalLuckyGiftWonMulShow > 0) {
            totalLuckyGiftWonMulShow.div(10000f)
        } else {
            totalLuckyGiftWonMul.toFloat()
        }
}
