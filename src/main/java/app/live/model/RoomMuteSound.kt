/*
 * Immutable value carrying a mute flag and an optional source string. Both are fixed at
 * construction and both are used for equality, hashing and the text form.
 */
package app.live.model

import androidx.compose.runtime.cD5_2
import app.format.BooleanAppender as BooleanFieldFormatter
import app.text.StringDecoder

class RoomMuteSound(
    val muteSound: Boolean,
    val from: String?,
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RoomMuteSound) return false

        if (muteSound != other.muteSound) return false
        if (from != other.from) return false

        return true
    }

    override fun hashCode(): Int {
        // Boolean.hashCode gives 1231 for true and 1237 for false. So muteSound true with a null
        // from hashes to 1231*31 = 38161.
        var result = muteSound.hashCode()
        result = 31 * result + (from?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        val builder = StringBuilder()
        builder.append(StringDecoder.decode("Roo(mMu)teS*oun+d(m,ute-Sou.nd="))
        BooleanFieldFormatter.appendBoolean(builder, muteSound, ", f(rom)=")
        return cD5_2.zo(builder, from, ')')
    }

}
