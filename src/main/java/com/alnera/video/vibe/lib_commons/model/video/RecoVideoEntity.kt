/*
 * Describes one recommended video and its uploader, filled from JSON by Gson and Serializable.
 * Identity rests on videoUrl alone: equals and hashCode ignore every other field. The numeric
 * userStatus is read through userOnlineStatus, and isLivingStatus builds on that mapping. Playback
 * progress lives in the nested VideoPlayState.
 */
package com.alnera.video.vibe.lib_commons.model.video

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import app.config8.OnlineStatus

/**
 * 推荐视频实体
 */
data class RecoVideoEntity(
    @SerializedName("video_url")
    var videoUrl: String? = null,
    @SerializedName("cover_url")
    var coverUrl: String? = null,
    @SerializedName("avatar_url")
    val avatarUrl: String? = null,
    @SerializedName("income_level")
    val incomeLevel: Int = -1,
    @SerializedName("specie_level")
    val specieLevel: Int = -1,
    @SerializedName("nickname")
    val nickname: String? = null,
    @SerializedName("uid")
    val uid: String? = null,
    @SerializedName("video_call_price")
    val videoCallPrice: Int = 0,
    @SerializedName("item_id")
    var itemId: String? = null,
    @SerializedName("age")
    var age: Int = 0,
    @SerializedName("country")
    var country: String? = "",
    @SerializedName("greeting_status")
    var greetingStatus: Int = 0,
    @SerializedName("language")
    var language: String? = "",
    @SerializedName("user_status")
    var userStatus: Int = 0,
    @SerializedName("follow_status")
    var followStatus: String? = null,
    @SerializedName("is_real")
    var isReal: Boolean = false,// 是否真人
    @SerializedName("can_experience_call")
    var canExperienceCall: Boolean = false, //是否可以体验通话
    var playState: VideoPlayState = VideoPlayState(),
    var hls: String? = null,
) : Serializable {
    /**
     * Declared in the body rather than the constructor, so the data class copy(), toString() and
     * componentN() functions leave it out.
     */
    var hasReportShowEvent = false
    /**
     * Two entries with the same videoUrl are equal even when all other fields differ, and two
     * entries whose videoUrl is null are equal too.
     */
    override fun equals(other: Any?): Boolean {
        return other is RecoVideoEntity && videoUrl == other.videoUrl
    }

    /**
     * Hashes only videoUrl to stay consistent with equals; since videoUrl is a var, changing it
     * while the entity is a HashSet member or HashMap key leaves it filed under the old hash.
     */
    override fun hashCode(): Int {
        // A null videoUrl gives 0 here instead of throwing.
        val result = videoUrl.hashCode()
        return result
    }

    /**
     * Maps the server status code, for example 4 gives Live, while the default 0 or any code
     * outside 1 to 5 falls back to Offline.
     */
    val userOnlineStatus: OnlineStatus
        get() = when (userStatus) {
            1 -> OnlineStatus.Online
            2 -> OnlineStatus.Offline
            3 -> OnlineStatus.Busy
            4 -> OnlineStatus.Live
            5 -> OnlineStatus.Party
            else -> OnlineStatus.Offline
        }


    /**
     * True only when userStatus is 4.
     */
    fun isLivingStatus() = userOnlineStatus == OnlineStatus.Live
}
