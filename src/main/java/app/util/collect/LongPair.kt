/*
 * An immutable pair of a long and a value, with equality on both fields and a hash that mixes both
 * halves of first.
 */
package app.util.collect

import androidx.appcompat.app.EW
import app.text.AppHelper

class LongPair<B>(
    val first: Long,
    val second: B,
) {
    override fun equals(other: Any?): Boolean {
        return this === other || other is LongPair<*> && first == other.first && second == other.second
    }

    override fun hashCode(): Int {
        // The high 32 bits are folded into the low bits before truncating. For example, first =
        // 4294967296 (1 shl 32) folds to 1, so the hash is 31 plus the second's hash.
        return (first xor (first ushr 32)).toInt() * 31 + (second?.hashCode() ?: 0)
    }

    override fun toString(): String {
        val builder = StringBuilder()
        builder.append(AppHelper.decode("Lon(gOb)jec*tPa+ir(,fir-st="))
        EW.zo(builder, first, ", s(eco)nd=")
        return builder.append(second).append(AppHelper.decode(")")).toString()
    }
}
