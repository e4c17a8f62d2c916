/*
 * Captures a picker state, an item, a click callback, header and footer functions, and flags, and
 * forwards them all to SelectionScreen.StateContent when invoked.
 */
package app.selection.ui

import androidx.compose.runtime.Composer
import app.feedback2.AppUtils as FlagUtils
import app.textedit.PickerState
import app.textedit.ShortcutItem
import kotlin.jvm.internal.Lambda

class SelectableItemContent(
    val state: PickerState,
    val item: ShortcutItem,
    val onItemClick: (ShortcutItem) -> Unit,
    val header: () -> Unit,
    val footer: () -> Unit,
    val changedFlags: Int
) : Lambda<Unit>(2), (Composer, Int) -> Unit {
    override fun invoke(fv: Composer, b: Int) {
        // The passed int is ignored; the stored flags, ORed with 1, go through FlagUtils.mixBits.
        SelectionScreen.StateContent(
            state,
            item,
            onItemClick,
            header,
            footer,
            fv,
            FlagUtils.mixBits(changedFlags or 1)
        )
    }
}
