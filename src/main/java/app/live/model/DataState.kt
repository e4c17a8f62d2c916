/*
 * Models the state of a data list as a sealed interface, so a when over DataState can cover Loaded
 * and Empty without an else branch. Loaded carries the Action.Data items and a showGuide flag and
 * compares by both. Empty is a singleton object.
 */
package app.live.model

import app.crash.launch.ListFieldFormatter
import app.text.StringDecoder

sealed interface DataState {
    class Loaded(val items: List<Action.Data>, val showGuide: Boolean): DataState {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Loaded) return false
            if (items != other.items) return false
            return showGuide == other.showGuide
        }

        override fun hashCode(): Int {
            var result = items.hashCode()
            result = 31 * result + showGuide.hashCode()
            return result
        }

        override fun toString(): String {
            val builder = StringBuilder()
            builder.append(StringDecoder.decode("Dat(a(i)nfo*="))
            ListFieldFormatter.appendList(builder, items, ", u(ser)Sho*wGu+ide,=")
            return ListFieldFormatter.closeWithBoolean(builder, showGuide, ')')
        }
    }

    object Empty: DataState {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Empty) return false
            return true
        }

        /**
         * A fixed value agrees with equals, because the only instance equal to Empty is Empty
         * itself.
         */
        override fun hashCode(): Int = 1401609435

        override fun toString(): String = StringDecoder.decode("Non(e")
    }
}
