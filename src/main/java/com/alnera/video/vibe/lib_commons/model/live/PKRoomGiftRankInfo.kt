/*
 * Holds one entry of a PK room gift ranking, a rank number and an optional user read from the
 * "rank" and "user_info" JSON keys, plus a factory that fills lists with user-less entries.
 */
package com.alnera.video.vibe.lib_commons.model.live

import androidx.appcompat.app.EW
import app.text.AppHelper
import com.google.gson.annotations.SerializedName
import com.alnera.video.vibe.lib_commons.model.UserInfo

data class PKRoomGiftRankInfo(
    @SerializedName("rank") val rank: Int = 0,
    @SerializedName("user_info") val userInfo: UserInfo? = null,
) {

    override fun toString(): String {
        val builder = StringBuilder()
        builder.append(AppHelper.removeMarkers("PKR(oom)Gif*tRa+nkI,nfo-(ra.nk="))
        EW.Fv(builder, rank, ", u(ser)Inf*o=")
        return builder.append(userInfo).append(')').toString()
    }

    companion object {
        // Builds placeholder entries ranked 1..count, optionally numbered from count down to 1
        fun add(count: Int = 3, descending: Boolean): List<PKRoomGiftRankInfo> {
            val list = ArrayList<PKRoomGiftRankInfo>()
            for (index in 1..count) {
                // With count 3 and descending true, index 1, 2, 3 gives ranks 3, 2, 1; a count
                // below 1 makes the range empty and returns an empty list.
                val rank = if (descending) count - index + 1 else index
                list.add(PKRoomGiftRankInfo(rank))
            }
            return list
        }
    }
}
