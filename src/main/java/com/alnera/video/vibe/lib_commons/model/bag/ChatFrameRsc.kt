/*
 * Holds five optional frame image URLs that Gson reads from snake_case JSON keys. It is
 * Serializable so it can be passed as one object. Every field defaults to null, so a payload
 * missing any key still builds.
 */
package com.alnera.video.vibe.lib_commons.model.bag

import app.socket.MessageLogFilter
import androidx.compose.runtime.cD5_2
import com.google.gson.annotations.SerializedName
import app.text.AppHelper
import java.io.Serializable

/**
 * Chat frame resources
 * The value of each field is a url.
 */
data class ChatFrameRsc(
    @SerializedName("background_url")
    val bgUrl: String? = null,
    @SerializedName("upper_left_url")
    val upperLeftUrl: String? = null,
    @SerializedName("upper_right_url")
    val upperRightUrl: String? = null,
    @SerializedName("lower_left_url")
    val lowerLeftUrl: String? = null,
    @SerializedName("lower_right_url")
    val lowerRightUrl: String? = null
) : Serializable {

    /**
     * Builds the text in field order. Each helper call takes the current value and the separator
     * that follows it, and the last value is closed with ')' separately.
     */
    override fun toString(): String {
        val builder = StringBuilder()
        builder.append(AppHelper.decode("Cha(tFr)ame*Rsc+(bg,Url-="))
        MessageLogFilter.appendValue(builder, bgUrl, ", u(ppe)rLe*ftU+rl=")
        MessageLogFilter.appendValue(builder, upperLeftUrl, ", u(ppe)rRi*ght+Url,=")
        MessageLogFilter.appendValue(builder, upperRightUrl, ", l(owe)rLe*ftU+rl=")
        MessageLogFilter.appendValue(builder, lowerLeftUrl, ", l(owe)rRi*ght+Url,=")
        return cD5_2.zo(builder, lowerRightUrl, ')')
    }
}
