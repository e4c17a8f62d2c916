/*
 * Draws SelectionScreen.ItemEntry for one stored item with its selection state and click callback,
 * using stored flags instead of the int passed to invoke.
 */
package app.selection.ui

import androidx.compose.runtime.Composer
import app.feedback2.AppUtils as FlagUtils
import app.textedit.ShortcutItem
import kotlin.jvm.internal.Lambda

class SelectionContentLambda(
    val item: ShortcutItem,
    val isSelected: Boolean,
    val onItemClick: (ShortcutItem) -> Unit,
    val changedFlags: Int
) : Lambda<Unit>(2), (Composer, Int) -> Unit {
    override fun invoke(fv: Composer, b: Int) {
        // The flags given to mixBits always have their lowest bit set, whatever changedFlags
        // holds.
        val flags = FlagUtils.mixBits(changedFlags or 1)
        SelectionScreen.ItemEntry(
            item,
            isSelected,
            onItemClick,
            fv,
            flags
        )
    }
}
