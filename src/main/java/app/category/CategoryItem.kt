/*
 * An immutable value holding an id, a name and a selection flag, with equality over all three
 * fields and a matching hash and text form.
 */
package app.category

import androidx.appcompat.app.EW
import app.crash.launch.TextBuilders
import app.hash.HashCombiner
import app.socket.MessageLogFilter
import app.text.AppHelper

class CategoryItem(val id: Int, val name: String, val selected: Boolean) {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is CategoryItem) {
            return false
        }
        if (id != other.id) {
            return false
        }
        if (name != other.name) {
            return false
        }
        return selected == other.selected
    }

    override fun hashCode(): Int {
        val result = id * 31
        // The flag adds 1231 or 1237, the constants java.lang.Boolean.hashCode uses, so items that
        // differ only in selection usually hash differently.
        return HashCombiner.combine(name, result, 31) + (if (selected) 1231 else 1237)
    }

    override fun toString(): String {
        val builder = StringBuilder()
        builder.append(AppHelper.removeMarkers("Wra(pTa)b(c*ate+gor,y="))
        EW.Fv(builder, id, ", n(ame)=")
        MessageLogFilter.appendWithLabel(builder, name, ", i(sSe)lec*t=")
        return TextBuilders.appendAndClose(builder, selected, ')')
    }
}
