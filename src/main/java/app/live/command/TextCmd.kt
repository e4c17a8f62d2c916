/*
 * Holds one text string from a notification payload, keeping its StringDecoder default when Gson
 * finds no text key, and bases equality and hashing on that string alone, with null hashing to 0.
 */
package app.live.command

import androidx.compose.runtime.cD5_2
import app.text.StringDecoder
import com.google.gson.annotations.SerializedName
import com.alnera.video.vibe.msg.nimsdk.customcmd.NotificationCmd

class TextCmd : NotificationCmd() {
    @SerializedName("text") val text: String? = StringDecoder.decode("")

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TextCmd) return false
        if (text != other.text) return false
        return true
    }

    override fun hashCode(): Int = text?.hashCode() ?: 0

    override fun toString(): String =
        cD5_2.zo(StringBuilder().append(StringDecoder.decode("New(Ver)sio*nUp+dat,eCm-d(t.ext/=")), text, ')')
}
