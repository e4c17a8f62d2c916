package com.alnera.video.vibe.lib_commons.model.chat

import app.format.TaskFailureLogger
import app.crash.launch.TextBuilders
import app.socket.MessageLogFilter
import app.hash.HashHelper as ButtonHelpers
import androidx.appcompat.app.EW
import com.google.gson.annotations.SerializedName
import app.text.AppHelper

/**
 * Video chat content data
 *
 * @param uniqueId  Unique ID for identification
 * @param content  Content list
 * @param randMin  Random range min value
 * @param randMax  Random range max value
 */
data class VideoChatContent(
    @SerializedName("unique_id")
    val uniqueId: String,
    @SerializedName("content")
    val content: List<String>,
    @SerializedName("rand_min")
    val randMin: Int,
    @SerializedName("rand_max")
    val randMax: Int
) {

    /**
     * Chains the fields with multiplier 31. If mixHash returns M, then randMin 2 and randMax 5
     * give (M + 2) * 31 + 5 = 31M + 67. Int overflow wraps silently.
     */
    override fun hashCode(): Int {
        val result = uniqueId.hashCode() * 31
        return (ButtonHelpers.mixHash(content, result, 31) + randMin) * 31 + randMax
    }

    /**
     * The last helper appends randMax and the closing ')', so it must stay last.
     */
    override fun toString(): String {
        val builder = StringBuilder()
        builder.append(AppHelper.decode("Vid(eoC)hat*Con+ten,t(u-niq.ueI/d="))
        MessageLogFilter.appendValue(builder, uniqueId, ", c(ont)ent*=")
        TextBuilders.appendValue(builder, content, ", r(and)Min*=")
        EW.Fv(builder, randMin, ", r(and)Max*=")
        return TaskFailureLogger.appendLast(builder, randMax, ')')
    }
}
