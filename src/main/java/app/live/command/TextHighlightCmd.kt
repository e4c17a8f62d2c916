/*
 * Holds a content string and highlight_start and highlight_end integers, each settable only inside
 * the class or by Gson's reflection, and compares, hashes and prints those three fields.
 */
package app.live.command

import androidx.appcompat.app.EW
import app.format.IntFormatter
import app.socket.FieldFormatter2
import app.text.StringDecoder
import com.google.gson.annotations.SerializedName
import com.alnera.video.vibe.msg.nimsdk.customcmd.NotificationCmd

class TextHighlightCmd : NotificationCmd() {
    @SerializedName("content") var content: String? = null
        private set
    /**
     * Both bounds default to 0, and nothing here checks their order or that they fall within the
     * length of content.
     */
    @SerializedName("highlight_start") var highlightStart = 0
        private set
    @SerializedName("highlight_end") var highlightEnd = 0
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TextHighlightCmd) return false
        if (content != other.content) return false
        if (highlightStart != other.highlightStart) return false
        return highlightEnd == other.highlightEnd
    }

    /**
     * With content null, start 2 and end 5 this gives (0 * 31 + 2) * 31 + 5 = 67.
     */
    override fun hashCode(): Int = ((content?.hashCode() ?: 0) * 31 + highlightStart) * 31 + highlightEnd

    override fun toString(): String {
        val builder = StringBuilder()
        builder.append(StringDecoder.decode("Anc(hor)Ran*kBo+nus,Cmd-(co.nte/nt="))
        FieldFormatter2.appendField(builder, content, ", h(igh)lig*htS+tar,t=")
        EW.Fv(builder, highlightStart, ", h(igh)lig*htE+nd=")
        return IntFormatter.appendAndClose(builder, highlightEnd, ')')
    }
}
