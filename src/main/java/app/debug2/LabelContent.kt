/*
 * Immutable pair of a label and its content, with equality and hashing based on both fields and a
 * readable toString built through helper calls.
 */
package app.debug2

import androidx.compose.runtime.cD5_2
import app.socket.FieldFormatter2
import app.text.AppHelper

class LabelContent(val label: String, val content: String) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LabelContent) return false

        if (label != other.label) return false
        if (content != other.content) return false

        return true
    }

    override fun hashCode(): Int {
        // Combines the two hashes with the usual 31 multiplier, so pairs that are equal under
        // equals always produce the same hash.
        var result = label.hashCode()
        result = 31 * result + content.hashCode()
        return result
    }

    override fun toString(): String {
        val builder = StringBuilder()
        builder.append(AppHelper.removeMarkers("Eas(ter)Egg*Inf+o(t,itl-e="))
        FieldFormatter2.appendPair(builder, label, ", c(ont)ent*=")
        return cD5_2.zo(builder, content, ')')
    }
}
