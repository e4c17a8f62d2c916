/*
 * Holds a notification command with two optional fields that default to null. The anchor id is
 * read from the JSON key "anchor", and beans has no SerializedName, so Gson reads it under its own
 * property name.
 */
package com.alnera.video.vibe.msg.nimsdk.customcmd

import com.google.gson.annotations.SerializedName
import app.text.AppHelper

data class WantGiftCmd(

    @SerializedName("anchor")
    val anchorId: String? = null,

    val beans: Int? = null
) : NotificationCmd() {
    /**
     * A null field contributes 0, so a command with both fields null hashes to 0.
     */
    override fun hashCode(): Int {
        var result = anchorId?.hashCode() ?: 0
        result = 31 * result + (beans?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String = AppHelper.decode("Wan(tGi)ftC*md(+anc,hor-Id=") +
            anchorId + ", b(ean)s=" +
            beans + ')'

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WantGiftCmd) return false

        if (anchorId != other.anchorId) return false
        if (beans != other.beans) return false

        return true
    }
}
