package app.live.command

import app.text.StringDecoder
import com.alnera.video.vibe.msg.nimsdk.customcmd.NotificationCmd

/**
 * Any two instances compare equal, since the class holds no fields of its own to compare.
 */
class EmptyNotificationCmd : NotificationCmd() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EmptyNotificationCmd) return false
        return null == null
    }

    // The message is always null, so every instance hashes alike, as equals needs.
    override fun hashCode(): Int = 0

    override fun toString(): String {
        return StringDecoder.decode("Fre(eCa)llN*oti+fic,ati-on(.mes/sag0e=") + "null)"
    }
}
