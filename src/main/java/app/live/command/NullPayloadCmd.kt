package app.live.command

import app.text.StringDecoder
import com.alnera.video.vibe.msg.nimsdk.customcmd.NotificationCmd

/**
 * Carries no fields, so any two instances are equal, matching the constant hashCode.
 */
class NullPayloadCmd : NotificationCmd() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NullPayloadCmd) return false
        return true
    }

    // The payload is always null, so every instance hashes alike.
    override fun hashCode(): Int = 0

    override fun toString(): String =
        StringDecoder.decode("Anc(hor)Ext*raB+onu,sCm-d(m.sg=") + "null)"
}
