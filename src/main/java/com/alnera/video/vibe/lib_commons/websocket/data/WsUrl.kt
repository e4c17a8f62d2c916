/*
 * Gson model that reads the ws_point string into the nullable wsUrl.
 */
package com.alnera.video.vibe.lib_commons.websocket.data

import com.google.gson.annotations.SerializedName

data class WsUrl(
    @SerializedName("ws_point") val wsUrl: String?
)
