/*
 * Pairs a version number with an ordered list of StringPair changes; equals and hashCode both
 * check the list first, then the version.
 */
package app.pair

import app.crash.launch.TextBuilders
import app.text.AppHelper
import formatting.LogFormatter

class MelraRaSnapshot(val version: Long, val changes: List<StringPair>) {
    /**
     * Empty snapshot: version -1 and no changes. Two such snapshots are equal because List
     * equality compares elements in order.
     */
    constructor() : this(-1, listOf())

    override fun toString(): String {
        val builder = StringBuilder()
        builder.append(AppHelper.decode("Fet(chA)llR*eso+urc,eRs-p(l.ist/="))
        TextBuilders.appendList(builder, changes, ", v(ers)ion*=")
        return LogFormatter.finishWith(builder, version, ')')
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MelraRaSnapshot) return false

        if (changes != other.changes) return false
        if (version != other.version) return false

        return true
    }

    override fun hashCode(): Int {
        // A list's hash depends on element order, so the same pairs in another order give a
        // different hash and are not equal.
        var result = changes.hashCode()
        result = 31 * result + version.hashCode()
        return result
    }
}
