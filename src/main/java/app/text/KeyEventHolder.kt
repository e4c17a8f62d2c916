/*
 * Wraps a platform KeyEvent so that equality, hash code and string form all come from the wrapped
 * event alone.
 */
package app.text

import android.view.KeyEvent
import marker.SourceMarker

@SourceMarker
class KeyEventHolder(@JvmField val nativeEvent: KeyEvent) {

    override fun equals(other: Any?): Boolean =
        other is KeyEventHolder && nativeEvent == other.nativeEvent

    override fun hashCode(): Int = nativeEvent.hashCode()

    override fun toString(): String = "KeyEvent(nativeKeyEvent=$nativeEvent)"
}
