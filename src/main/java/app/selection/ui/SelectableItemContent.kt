package app.selection.ui

import androidx.compose.runtime.Fv
import app.feedback2.FlagUtils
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
) : Lambda<Unit>(2), (Fv, Int) -> Unit {
    /**
     * The captured arguments are passed back to StateContent with the low change bit forced on. b
     * is unused.
     */
    override fun invoke(fv: Fv, b: Int) {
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
