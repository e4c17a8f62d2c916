/*
 * Lazy-list item content for one player item. It reads items[index] and marks it selected when it
 * equals the selection State's value. It then shows it as a SelectableItem with TitleText content.
 * Reading that State during composition makes the item recompose when the selection changes.
 * Clicking runs a MicToggleAction that is remembered until the view model or item instance
 * changes.
 */
package app.live.room2

import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import app.live.model.LiveModeType as PlayerItem
import app.text.AppHelper
import app.viewmodel.LiveRoomViewModel as RoomViewModel
import app.widget.SelectableItem
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.foundation.lazy.LazyItemScope

class PlayerListItem(
    private val items: List<PlayerItem>,
    private val viewModel: RoomViewModel,
    private val selectedState: State<PlayerItem?>,
) : (LazyItemScope, Int, Composer, Int) -> Unit {
    override fun invoke(scope: LazyItemScope, index: Int, fv: Composer, changed: Int) {
        AppHelper.removeMarkers("C17(8@8)826*L22+:La,zyD-sl..kt#/4280nma")
        var dirty = if (changed and 6 == 0) {
            (if (fv.changed(scope)) 4 else 2) or changed
        } else {
            changed
        }
        if (changed and 0x30 == 0) {
            dirty = dirty or (if (fv.changed(index)) 32 else 16)
        }
        // Recomposes unless the scope and index are both unchanged (bits 2 and 16), caller bit
        // 0x80 is set and the composer is skipping.
        if (dirty and 0x93 != 146 || !fv.skipping) {
            val item = items[index]
            fv.startReplaceableGroup(782291349)
            val fillModifier: Modifier = Modifier.fillMaxWidth()
            val selected = item == selectedState.value
            fv.startReplaceableGroup(1410709539)
            val viewModel = this.viewModel
            // changedInstance compares by identity, so an item object that is equal but different
            // still rebuilds the action.
            val invalid = fv.changedInstance(viewModel) or fv.changedInstance(item)
            var onClick = fv.rememberedValue()
            if (invalid || onClick === Composer.Empty) {
                onClick = MicToggleAction(viewModel, item)
                fv.updateRememberedValue(onClick)
            }
            @Suppress("UNCHECKED_CAST")
            val action = onClick as () -> Unit
            fv.endReplaceableGroup()
            SelectableItem(fillModifier, action, selected, composableLambda(fv, -1506086020, true, TitleText(item)), fv, 3078, 0)
            fv.endReplaceableGroup()
        } else {
            fv.skipToGroupEnd()
        }
    }
}
