/*
 * An immutable pair of an int and a value with value equality: two pairs are equal when first
 * matches and the seconds are equal by equals, both null included.
 */
package app.util.collect

import androidx.appcompat.app.EW
import app.text.AppHelper

@Suppress("UNCHECKED_CAST")
class IntPair<B>(
    val first: Int,
    second: Any?,
) {
    /**
     * The cast to B is unchecked because of erasure, so a wrong type shows up only where second is
     * used as B.
     */
    val second: B = second as B

    override fun equals(other: Any?): Boolean {
        return this === other || other is IntPair<*> && first == other.first && second == other.second
    }

    override fun hashCode(): Int {
        // For example, first 2 with a second whose hash is 5 gives 2*31+5 = 67; a null second adds
        // 0.
        return first * 31 + (second?.hashCode() ?: 0)
    }

    override fun toString(): String {
        val builder = StringBuilder()
        builder.append(AppHelper.decode("Int(Obj)ect*Pai+r(f,irs-t="))
        EW.Fv(builder, first, ", s(eco)nd=")
        return builder.append(second).append(AppHelper.decode(")")).toString()
    }
}
