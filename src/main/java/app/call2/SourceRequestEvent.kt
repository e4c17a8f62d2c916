/*
 * Open holder of one source id, compared by that id alone. Equals accepts any subclass, so a
 * subclass that adds fields still equals a base instance with the same id.
 */
package app.call2

import app.text.StringDecoder

open class SourceRequestEvent(val sourceId: String) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SourceRequestEvent) return false
        return sourceId == other.sourceId
    }

    override fun hashCode(): Int = sourceId.hashCode()

    override fun toString(): String =
        StringDecoder.decode("GoF(oll)owG*ift+Eve,nt(-fro.m=") + sourceId + ")"
}
