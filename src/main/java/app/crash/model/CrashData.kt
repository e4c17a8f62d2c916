/*
 * Holds three nullable strings describing a native crash and gives them value semantics. Both
 * equals and hashCode use all three fields, so instances with equal fields match as keys in sets
 * and maps.
 */
package app.crash.model

import app.text.AppHelper

class CrashData(
    val signal: String?,
    val dumpPath: String?,
    val crashInfo: String?
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is CrashData) {
            return false
        }
        if (signal != other.signal) {
            return false
        }
        if (dumpPath != other.dumpPath) {
            return false
        }
        if (crashInfo != other.crashInfo) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // A null field contributes 0. For example, with signal hash h, a null dumpPath and
        // crashInfo hash c, the result is 31*31*h + c.
        var result = signal?.hashCode() ?: 0
        result = 31 * result + (dumpPath?.hashCode() ?: 0)
        result = 31 * result + (crashInfo?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return buildString {
            append(AppHelper.removeMarkers("Nat(ive)Cra*shD+ata,(si-gna.lCo/de="))
            append(signal)
            append(", d(ump)Dir*Pat+h=")
            append(dumpPath)
            append(", c(ras)hIn*fo=")
            append(crashInfo)
            append(')')
        }
    }
}
