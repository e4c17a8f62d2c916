/*
 * Wraps one nullable message string as a push action, with equality, hashing and text form all
 * based on that single value.
 */
package app.model.action

import androidx.compose.runtime.cD5_2
import app.text.StringDecoder

class MessageAction(val message: String?) : PushAction() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MessageAction) return false
        if (message != other.message) return false
        return true
    }

    override fun hashCode(): Int {
        // A null message hashes to 0, the same as a message whose own hash is 0.
        val result = message?.hashCode() ?: 0
        return result
    }

    override fun toString(): String {
        return cD5_2.zo(
            StringBuilder().append(StringDecoder.decode("Rel(ati)onM*ess+age,Act-ion.Dat/a(d0eep1lin2k=")),
            message,
            ')'
        )
    }
}
