/*
 * Lazy-list item content for one RoomMode. It reads items[index] and marks the item selected when
 * it equals selectedMode, using data-class equality over all three fields. It then shows the item
 * as a SelectableItem whose content is a ModeLabel. The click action is a remembered
 * SelectModeAction that is rebuilt only when the view model instance or the mode changes.
 */
package app.live.room2

import androidx.compose.runtime.Composer
import app.text.AppHelper
import app.viewmodel.LiveRoomViewModel as RoomViewModel
import app.widget.SelectableItem
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.foundation.lazy.LazyItemScope

class ModeListItem(
    private val items: List<RoomMode>,
    private val selectedMode: RoomMode,
    private val viewModel: RoomViewModel,
) : (LazyItemScope, Int, Composer, Int) -> Unit {
    override fun invoke(scope: LazyItemScope, index: Int, fv: Composer, changed: Int) {
        AppHelper.removeMarkers("C17(8@8)826*L22+:La,zyD-sl..kt#/4280nma")
        // When the caller left the scope bits unset, the scope is compared here, giving 4 if it
        // changed and 2 if not; the index gets 32 or 16 the same way.
        var dirty = if (changed and 6 == 0) {
            (if (fv.changed(scope)) 4 else 2) or changed
        } else {
            changed
        }
        if (changed and 0x30 == 0) {
            dirty = dirty or (if (fv.changed(index)) 32 else 16)
        }
        // Example: an unchanged scope (2), an unchanged index (16) and caller bit 0x80 give 146,
        // so with a skipping composer the item is skipped.
        if (dirty and 0x93 != 146 || !fv.skipping) {
            val mode = items[index]
            fv.startReplaceableGroup(-1781352592)
            val selected = selectedMode == mode
            val fillModifier: Modifier = Modifier.fillMaxWidth()
            fv.startReplaceableGroup(2020747779)
            val viewModel = this.viewModel
            // changed(mode) compares by equals, so an equal RoomMode keeps the remembered action.
            val invalid = fv.changedInstance(viewModel) or fv.changed(mode)
            var onClick = fv.rememberedValue()
            if (invalid || onClick === Composer.Empty) {
                onClick = SelectModeAction(viewModel, mode)
                fv.updateRememberedValue(onClick)
            }
            @Suppress("UNCHECKED_CAST")
            val action = onClick as () -> Unit
            fv.endReplaceableGroup()
            SelectableItem(fillModifier, action, selected, composableLambda(fv, -1044760081, true, ModeLabel(mode)), fv, 3078, 0)
            fv.endReplaceableGroup()
        } else {
            fv.skipToGroupEnd()
        }
    }
}
