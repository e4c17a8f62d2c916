/*
 * Wraps one DohResolver as a pair in which both fields hold that same resolver, cast to the type
 * parameter Config. Equality, hashing and the text form are all built from the two fields.
 */
package data

import app.dns2.DohResolver
import app.text.AppHelper

class ValueHolder<Config>(resolver: DohResolver) {
    /**
     * The cast is unchecked because of erasure, so it never fails here, and a wrong Config only
     * surfaces where a caller uses the value.
     */
    val first: Config = resolver as Config
    val second: Config = resolver as Config

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ValueHolder<*>) return false

        if (first != other.first) return false
        if (second != other.second) return false

        return true
    }

    override fun hashCode(): Int {
        var result = first?.hashCode() ?: 0
        // Both fields hold the same resolver, so with resolver hash h the result is 31*h + h =
        // 32*h; h = 5 gives 160.
        result = 31 * result + (second?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return AppHelper.removeMarkers("INe(tEn)han*ceO+pti,on(-net.tie/rOp0tio1n=") + first +
            AppHelper.removeMarkers(", r(ayn)etO*pti+on=") + second + ')'
    }

}
