/*
 * Bundles a call user, its extra info and a flag, all non-null, and compares and hashes all three.
 */
package app.call2

import app.text.StringDecoder
import com.alnera.video.vibe.lib_commons.model.CallExtraInfo
import com.alnera.video.vibe.lib_commons.model.CallUser

open class CallUserEvent(
    val callUser: CallUser,
    val extraInfo: CallExtraInfo,
    val flag: Boolean,
) {
    override operator fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CallUserEvent) return false
        if (callUser != other.callUser) return false
        if (extraInfo != other.extraInfo) return false
        return flag == other.flag
    }

    /**
     * Folds the fields in order with multiplier 31; the flag adds Boolean's JVM hash, 1231 for
     * true and 1237 for false.
     */
    override fun hashCode(): Int {
        var result = callUser.hashCode()
        result = 31 * result + extraInfo.hashCode()
        result = 31 * result + flag.hashCode()
        return result
    }

    /**
     * Decoded labels are joined with each field's own text.
     */
    override fun toString(): String {
        return StringDecoder.decode("Cal(lin)gEv*ent+(ca,llU-ser.=") + callUser +
            StringDecoder.decode(", c(all)Ext*raI+nfo,=") + extraInfo +
            StringDecoder.decode(", i(sCo)min*g=") + flag + ")"
    }
}
