/*
 * Holds the global chat room id read by Gson, defaulting to a value from AppHelper.decode.
 */
package com.alnera.video.vibe.lib_commons.model

import com.google.gson.annotations.SerializedName
import app.text.AppHelper

data class ChatRoomConfig(
    @SerializedName("global_chat_room_id")
    val globalChatRoomId: String? = AppHelper.decode("")
)
