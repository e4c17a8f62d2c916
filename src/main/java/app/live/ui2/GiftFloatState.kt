/*
 * A sealed state for a floating gift module. Unset and Loaded carry editable and roomType, and
 * Loaded adds the guide flag and the items to show. None is a singleton fixed at false and 0. Each
 * variant builds its own toString from decoded label pieces with the field values placed between
 * them.
 */
package app.live.ui2

import app.live.model.Action
import app.text.AppHelper

sealed class GiftFloatState {

    abstract val editable: Boolean
    abstract val roomType: Int

    data class Unset(
        override val editable: Boolean,
        override val roomType: Int,
    ) : GiftFloatState() {

        /**
         * Replaces the generated data-class text: each decoded label is followed by its value, and
         * a closing parenthesis ends the text.
         */
        override fun toString(): String {
            val builder = StringBuilder()
            builder.append(AppHelper.decode("Uns(et()edi*tab+le="))
            builder.append(editable).append(AppHelper.decode(", r(oom)Typ*e="))
            return builder.append(roomType).append(')').toString()
        }
    }

    object None : GiftFloatState() {
        override val editable: Boolean = false
        override val roomType: Int = 0

        /**
         * Equality accepts any None instance rather than relying on reference identity alone; the
         * fixed hash keeps every None in the same bucket, consistent with that.
         */
        override fun equals(other: Any?): Boolean {
            return this === other || other is None
        }

        override fun hashCode(): Int {
            return 1483980763
        }

        override fun toString(): String {
            return AppHelper.decode("Non(e")
        }
    }

    /**
     * State holding the floating items.
     * @param editable whether this module is editable.
     * @param roomType type of the live room.
     * @param showGuide whether the guide is to be shown.
     * @param list items to display.
     */
    data class Loaded(
        override val editable: Boolean,
        override val roomType: Int,
        val showGuide: Boolean,
        val list: List<Action.Data>,
    ) : GiftFloatState() {

        /**
         * The list is appended through its own toString, so the result grows with the number of
         * items.
         */
        override fun toString(): String {
            val builder = StringBuilder()
            builder.append(AppHelper.decode("Dat(a(e)dit*abl+e="))
            builder.append(editable).append(AppHelper.decode(", r(oom)Typ*e="))
            builder.append(roomType).append(AppHelper.decode(", s(how)Gui*de="))
            builder.append(showGuide).append(AppHelper.decode(", l(ist)="))
            return builder.append(list).append(')').toString()
        }
    }
}
