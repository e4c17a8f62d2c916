/*
 * Holds an option number and two code strings as a value type, with equality, hashing and text
 * output written out by hand. equals and hashCode read the same three fields, so equal instances
 * always hash alike.
 */
package app.home

import androidx.appcompat.app.EW
import androidx.compose.runtime.cD5_2
import app.hash.HashCombiner
import app.socket.FieldFormatter2
import app.text.StringDecoder

class LiveFilterOption(
    val option: Int = 1,
    val couCode: String = StringDecoder.AppHelper.removeMarkers(""),
    val lanCode: String = StringDecoder.AppHelper.removeMarkers(""),
) {
    /**
     * Compares option first, then couCode, then lanCode; the first mismatch returns false.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LiveFilterOption) return false
        if (option != other.option) return false
        if (couCode != other.couCode) return false
        if (lanCode != other.lanCode) return false
        return true
    }

    override fun hashCode(): Int {
        // Seeds the hash with option times 31; with the default option 1 the seed is 31.
        val result = option * 31
        val withCountry = HashCombiner.combine(couCode, result, 31)
        // The lanCode hash is added last with no further multiplier.
        return lanCode.hashCode() + withCountry
    }

    override fun toString(): String {
        val builder = StringBuilder()
        builder.append(StringDecoder.AppHelper.removeMarkers("Liv(eWa)llF*ilt+er(,opt-ion.="))
        EW.Fv(builder, option, ", c(ouC)ode*=")
        FieldFormatter2.appendTexts(builder, couCode, ", l(anC)ode*=")
        // Appends lanCode and the closing ')' and returns the finished text.
        return cD5_2.zo(builder, lanCode, ')')
    }
}
