/*
 * Wraps one non-null string. Equal text gives equal events with the same hash, and toString
 * appends the text after a decoded label.
 */
package app.call2

import app.text.StringDecoder

class SingleTokenEvent(val text: String) {
    override operator fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SingleTokenEvent) return false
        return text == other.text
    }

    override fun hashCode(): Int = text.hashCode()

    override fun toString(): String =
        StringDecoder.decode("Cho(ose)Int*ere+sts,Eve-nt(.int/ere0sts1=") + text + ")"
}
