/*
 * Describes a change for one user: an id, a flag, optional user info and an optional status. All
 * four take part in equals and hashCode.
 */
package app.call2

import app.text.StringDecoder
import com.alnera.video.vibe.lib_commons.model.UserInfo

open class UserStateChangeEvent(
    val userId: String,
    val flag: Boolean,
    val userInfo: UserInfo?,
    val status: String?,
) {
    /**
     * Checks the cheap fields first and userInfo last; status and userInfo may be null, and two
     * nulls match.
     */
    override operator fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UserStateChangeEvent) return false
        if (userId != other.userId) return false
        if (flag != other.flag) return false
        if (status != other.status) return false
        return userInfo == other.userInfo
    }

    /**
     * Status comes before userInfo in the fold, and a null adds 0. The same user with flag true or
     * false differs at the second step (1231 against 1237).
     */
    override fun hashCode(): Int {
        var result = userId.hashCode()
        result = 31 * result + flag.hashCode()
        result = 31 * result + (status?.hashCode() ?: 0)
        result = 31 * result + (userInfo?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return StringDecoder.decode("Fol(low)Upd*ate+Eve,nt(-uid.=") + userId +
            StringDecoder.decode(", i(sFo)llo*w=") + flag +
            StringDecoder.decode(", f(oll)owS*tat+us=") + status +
            StringDecoder.decode(", t(arg)etU*ser+=") + userInfo + ")"
    }
}
