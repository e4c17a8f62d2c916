/*
 * Holds one gift entry: icon, count, level and a coin amount. getCoin and getGiftCount turn the
 * numbers into display text through formatLargeNumber, and addTest builds lists of generated
 * entries.
 */
package com.alnera.video.vibe.lib_commons.model.user

import format.formatLargeNumber
import app.text.removeMarkers
import com.google.gson.annotations.SerializedName
import kotlin.random.Random as RandomHelper

data class UserGiftItem(
    @SerializedName("icon_url") val giftIcon: String? = null,
    @SerializedName("cnt") val count: Int = 0,
    @SerializedName("level") val level: Int = 0,
    var coins: Long = 0, /// 礼物金额
) {
    companion object {
        /**
         * Each entry shares the same icon URL, level 5 and coins 0. Its count is random from 2 to
         * 998, because the upper bound of nextInt is exclusive. A cnt of zero or less gives an
         * empty list.
         */
        fun addTest(cnt: Int): List<UserGiftItem> {
            val list = ArrayList<UserGiftItem>()
            for (i in 0 until cnt) {
                list.add(
                    UserGiftItem(
                        giftIcon = "htt(p:/)/re*s-f+q.h,iiu-.li.ve//hii0u/g1ift2/16398240945180695.7png8?t=9169:820;941<876=9".removeMarkers(),
                        count = RandomHelper.Default.nextInt(2, 999),
                        level = 5,
                        coins = 0,
                    )
                )
            }
            return list
        }
    }

    fun getCoin(): String {
        return coins.formatLargeNumber()
    }

    fun getGiftCount(): String {
        // count is widened to Long so it uses the same formatLargeNumber as getCoin. The result is
        // the multiplication sign followed by the formatted count.
        return "×" + count.toLong().formatLargeNumber()
    }
}
