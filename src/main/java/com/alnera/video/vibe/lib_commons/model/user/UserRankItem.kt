/*
 * Holds one leaderboard entry whose fields Gson fills from JSON, plus a factory that builds an
 * entry from the profile returned by UserManager.currentUserInfo().
 */
package com.alnera.video.vibe.lib_commons.model.user

import com.google.gson.annotations.SerializedName
import com.alnera.video.vibe.lib_commons.model.UserProperties
import app.user.UserManager

/**
 * @Description 排行榜榜单
 */
data class UserRankItem(
    @SerializedName("uid")
    val uid: String? = null,
    @SerializedName("avatar_url")
    val avatarUrl: String? = null,
    @SerializedName("nickname")
    val nickname: String? = null,
    @SerializedName("show_rank")
    val showRank: Boolean = false
) {
    companion object {
        /**
         * When currentUserInfo() returns null, the result has every field null; showRank is never
         * set here, so it keeps its default false.
         */
        fun addTest(): UserRankItem {
            val userProperties: UserProperties? = UserManager.currentUserInfo()
            val uid = userProperties?.uid
            val avatarUrl = userProperties?.avatarUrl
            val nickname = userProperties?.nickName
            return UserRankItem(
                uid = uid,
                avatarUrl = avatarUrl,
                nickname = nickname,
            )
        }
    }
}
