/*
 * Holds an alias, a label and raw key bytes, plus a fixed time-to-live, and compares them as
 * values. equals and hashCode compare the byte array by content, not by reference, so two
 * instances built from equal but distinct arrays match and hash alike. toString joins the fields
 * with text passed through StringDecoder.AppHelper.removeMarkers.
 */
package app.crypto

import app.text.StringDecoder

class CachedKey(
    val alias: String,
    val label: String,
    val keyBytes: ByteArray
) {
    // seven days in milliseconds
    val ttl: Long = 604800000L

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as CachedKey

        if (alias != other.alias) return false
        if (!keyBytes.contentEquals(other.keyBytes)) return false
        if (label != other.label) return false
        // ttl is the same constant in every instance and the class cannot be subclassed, so this
        // check never fails.
        if (ttl != other.ttl) return false

        return true
    }

    override fun hashCode(): Int {
        var result = alias.hashCode()
        // The fields are mixed in the same set that equals compares, so equal instances always get
        // equal hashes.
        result = 31 * result + keyBytes.contentHashCode()
        result = 31 * result + label.hashCode()
        result = 31 * result + ttl.hashCode()
        return result
    }

    override fun toString(): String {
        val builder = StringBuilder()
        builder.append(StringDecoder.AppHelper.removeMarkers("Ser(ver)Cry*pto+Key,Inf-o(p.ubl/icK0eyN1o='"))
        builder.append(alias)
        builder.append("', (key)=")
        // contentToString prints every key byte as a bracketed list, not the array's identity.
        builder.append(keyBytes.contentToString())
        builder.append(StringDecoder.AppHelper.removeMarkers(", c(ach)e='"))
        builder.append(label)
        builder.append("', (val)idM*s=")
        builder.append(ttl)
        builder.append(')')
        return builder.toString()
    }
}
