/*
 * Gson-mapped single bullet-chat message. When it is built in Kotlin without a timestamp,
 * bulletChatTs takes the current epoch milliseconds.
 */
package com.alnera.video.vibe.lib_commons.web.notification.model

import com.google.gson.annotations.SerializedName

data class GameRewardMsgToWeb(
    @SerializedName("bullet_chat_id") val bulletChatId: String? = null,

    @SerializedName("bullet_chat_text") val bulletChatText: String? = null,

    @SerializedName("bullet_chat_ts") val bulletChatTs: Long = System.currentTimeMillis()
)
