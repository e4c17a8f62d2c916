/*
 * Wraps one value so that equality, hashing and the text form all follow the wrapped value.
 */
package ui.holder

import app.text.AppHelper
import marker.SourceMarker

@SourceMarker
class ValueWrapper(value: Any?) {
    val value: Any? = value

    /**
     * @see Any.equals
     */
    override fun equals(other: Any?): Boolean {
        return other is ValueWrapper && value == other.value
    }

    /**
     * @see Any.hashCode
     */
    override fun hashCode(): Int {
        // Kotlin's nullable hashCode gives 0 for a null value, which matches equals, where two
        // wrappers of null are equal.
        return value.hashCode()
    }

    /**
     * @see Any.toString
     */
    override fun toString(): String {
        return StringBuilder().append(AppHelper.removeMarkers("Dra(wab)leH*old+er(,val-ue=")).append(value).append(')').toString()
    }
}
