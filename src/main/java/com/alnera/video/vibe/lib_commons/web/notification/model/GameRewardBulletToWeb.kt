/*
 * Gson-mapped model that groups one round's bullet-chat messages with the round and game
 * identifiers. A missing field falls back to null, an empty list or zero.
 */
package com.alnera.video.vibe.lib_commons.web.notification.model

import com.google.gson.annotations.SerializedName

data class GameRewardBulletToWeb(
    @SerializedName("round_id") val roundId: String? = null,

    @SerializedName("bullet_chats") val bulletChats: List<GameRewardMsgToWeb> = emptyList(),

    @SerializedName("round_ts") val roundTs: Long = 0L,

    @SerializedName("game_id") val gameId: String? = null
)
