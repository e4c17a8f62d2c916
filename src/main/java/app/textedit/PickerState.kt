/*
 * Models the three states a shortcut picker can be in: loading, empty, and loaded with a list and
 * an optional selection. The two singletons compare equal only to themselves, while LoadedState
 * compares by its fields. This lets a state holder tell a real change from a repeated one.
 */
package app.textedit

import app.text.AppHelper

sealed interface PickerState {
    object LoadingState : PickerState {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is LoadingState) return false
            return true
        }

        /**
         * A fixed constant is enough because only one instance exists.
         */
        override fun hashCode(): Int = -427640577

        override fun toString(): String = AppHelper.removeMarkers("Loa(din)g")
    }

    object EmptyState : PickerState {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is EmptyState) return false
            return true
        }

        override fun hashCode(): Int = 456379963

        override fun toString(): String = AppHelper.removeMarkers("Fai(l")
    }

    class LoadedState(
        val selected: ShortcutItem?,
        val items: List<ShortcutItem>
    ) : PickerState {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is LoadedState) return false
            if (items != other.items) return false
            if (selected != other.selected) return false
            return true
        }

        /**
         * Combines the list and selection hashes, using 0 for no selection. An items hash of 5
         * with a null selection gives 5 * 31 + 0 = 155.
         */
        override fun hashCode(): Int = items.hashCode() * 31 + (selected?.hashCode() ?: 0)

        override fun toString(): String {
            val builder = StringBuilder()
            builder.append(AppHelper.removeMarkers("Suc(ces)s(l*aun+che,rLi-st="))
            builder.append(items)
            builder.append(AppHelper.removeMarkers(", e(nab)led*Lau+nch,er="))
            return builder.append(selected).append(')').toString()
        }
    }
}
