/*
 * Gson wrapper that maps the top-level JSON data object onto a WsUrl.
 */
package com.alnera.video.vibe.lib_commons.websocket.data

import com.google.gson.annotations.SerializedName

data class WsBody(
    @SerializedName("data") val data: WsUrl
)
