/*
 * Holds four strings describing a backup domain entry, none of them nullable and all fixed at
 * construction. equals and hashCode are written by hand over exactly these fields, so instances
 * behave as values in sets and as map keys.
 */
package app.net2

import app.text.removeMarkers as logObfuscate

class BackupDomainInfo(
    val originalHost: String,
    val finalUrl: String,
    val regex: String,
    val mapStr: String
) {


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BackupDomainInfo) return false

        if (originalHost != other.originalHost) return false
        if (finalUrl != other.finalUrl) return false
        if (regex != other.regex) return false
        if (mapStr != other.mapStr) return false

        return true
    }

    override fun hashCode(): Int {
        // Folds the fields in declaration order with multiplier 31, the same four fields equals
        // compares, so equal instances hash alike.
        var result = originalHost.hashCode()
        result = 31 * result + finalUrl.hashCode()
        result = 31 * result + regex.hashCode()
        result = 31 * result + mapStr.hashCode()
        return result
    }

    override fun toString(): String {
        return "${"Sta(tis)tic*Bac+kup,Dom-ain.Inf/o(o0rig1ina2lHo3st=".logObfuscate()}$originalHost, f(ina)lUr*l=$finalUrl, r(ege)x=$regex, m(apS)tr=$mapStr)"
    }
}
