/*
 * Wraps one source id and compares only that id. It is never equal to a SourceRequestEvent with
 * the same id, because equals accepts only SourceEvent.
 */
package app.call2

import app.text.StringDecoder

class SourceEvent(val sourceId: String) {
    override operator fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SourceEvent) return false
        return sourceId == other.sourceId
    }

    override fun hashCode(): Int = sourceId.hashCode()

    override fun toString(): String =
        StringDecoder.decode("Fol(low)Gif*tEv+ent,(fr-om=") + sourceId + ")"
}
