/*
 * Holds a user id, a flag and optional user info, all compared in equals and folded into hashCode.
 * It is not related to UserStateChangeEvent and never equals one.
 */
package app.call2

import app.text.StringDecoder
import com.alnera.video.vibe.lib_commons.model.UserInfo

class UserStateEvent(
    val userId: String,
    val flag: Boolean,
    val userInfo: UserInfo?,
) {
    override operator fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UserStateEvent) return false
        if (userId != other.userId) return false
        if (flag != other.flag) return false
        return userInfo == other.userInfo
    }

    /**
     * A null userInfo adds 0 at the last step.
     */
    override fun hashCode(): Int {
        var result = userId.hashCode()
        result = 31 * result + flag.hashCode()
        result = 31 * result + (userInfo?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return StringDecoder.decode("Liv(eFo)llo*wUp+dat,eEv-ent.(ui/d=") + userId +
            StringDecoder.decode(", i(sFo)llo*w=") + flag +
            StringDecoder.decode(", t(arg)etU*ser+=") + userInfo + ")"
    }
}
