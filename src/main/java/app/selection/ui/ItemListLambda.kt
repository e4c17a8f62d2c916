/*
 * Grid-item content function for one index. It folds whether the scope and the index changed into
 * Compose change flags. It then either draws SelectionScreen.ItemEntry for items[index] or skips
 * to the group end. The item counts as selected when its label equals selectedItem's label.
 */
package app.selection.ui

import androidx.compose.runtime.Composer
import androidx.compose.foundation.lazy.grid.LazyGridItemScope as ItemScope
import app.text.AppHelper
import app.textedit.ShortcutItem
import kotlin.jvm.internal.Lambda

class ItemListLambda(
    val items: List<ShortcutItem>,
    val selectedItem: ShortcutItem?,
    val onItemClick: (ShortcutItem) -> Unit
) : Lambda<Unit>(4), (ItemScope, Int, Composer, Int) -> Unit {
    override fun invoke(scope: ItemScope, index: Int, fv: Composer, changed: Int) {
        AppHelper.removeMarkers("C54(2@2)399*3L2+2:L,azy-Gri.dDs/l.k0t#717912vq")
        var flags = if (changed and 6 == 0) {
            (if (fv.changed(scope)) 4 else 2) or changed
        } else {
            changed
        }
        // Example: with changed = 0 and neither argument changed, flags become 2 and then 18.
        // Since 18 and 0x93 is 18, not 146, the body below runs.
        if (changed and 0x30 == 0) {
            flags = flags or (if (fv.changed(index)) 32 else 16)
        }
        // The skip rule matches the other list items. skipToGroupEnd keeps the previous output when skipped.
        if (flags and 0x93 != 146 || !fv.skipping) {
            val item = items[index]
            fv.startReplaceableGroup(1548451024)
            val selected = selectedItem
            SelectionScreen.ItemEntry(
                item,
                selected?.label == item.label,
                onItemClick,
                fv,
                (flags and 0xe) shr 3 and 0xe
            )
            // Closes the group opened before ItemEntry; start and end calls must stay paired.
            fv.endReplaceableGroup()
        } else {
            fv.skipToGroupEnd()
        }
    }
}
