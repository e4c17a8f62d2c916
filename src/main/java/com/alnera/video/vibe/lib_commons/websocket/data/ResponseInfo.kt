/*
 * Holds one parsed socket response, with Gson mapping s_time onto sTime. Equality and hashing use
 * seq, path and sTime, plus only whether data is present; mt, status and msg are ignored.
 */
package com.alnera.video.vibe.lib_commons.websocket.data

import app.socket.MessageLogFilter
import app.strings.StringFieldAppender
import androidx.appcompat.app.EW
import app.text.AppHelper
import com.google.gson.annotations.SerializedName

data class ResponseInfo(
    val mt: String?,
    val seq: String?,
    val path: String?,
    @SerializedName("s_time") val sTime: Long,
    val status: Int,
    val msg: String?,
    val data: Any?
) {
    // The payload is compared only by its presence, not by its content.
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (javaClass != other?.javaClass) {
            return false
        }

        other as ResponseInfo

        if (seq != other.seq) {
            return false
        }

        if (path != other.path) {
            return false
        }

        if (sTime != other.sTime) {
            return false
        }

        // Both null or both non-null passes, so a payload of 1 and a payload of 2 still count as
        // equal.
        if (data != null) {
            if (other.data == null) {
                return false
            }
        } else if (other.data != null) {
            return false
        }

        return true
    }

    /**
     * Folds seq, path and sTime with the 31 multiplier, with a null string contributing 0, then
     * adds 1 for a present payload. For example, null seq, null path, sTime 0 and non-null data
     * give 31*0+1 = 1.
     */
    override fun hashCode(): Int {
        var result = seq?.hashCode() ?: 0
        result = 31 * result + (path?.hashCode() ?: 0)
        result = 31 * result + sTime.hashCode()
        result = 31 * result + (if (data != null) 1 else 0)
        return result
    }

    /**
     * The text covers status, path and seq; mt, sTime, msg and data are not printed.
     */
    override fun toString(): String {
        val builder = StringBuilder()
        builder.append(AppHelper.decode("Res(pon)seI*nfo+(st,atu-s="))
        EW.Fv(builder, status, ", p(ath)=")
        MessageLogFilter.appendWithSuffix(builder, path, ", s(eq=")
        return StringFieldAppender.appendAndBuild(builder, seq, "})")
    }
}
