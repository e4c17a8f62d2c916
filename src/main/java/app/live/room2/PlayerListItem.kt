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
            (if (fv.aOW(scope)) 4 else 2) or changed
        } else {
            changed
        }
        if (changed and 0x30 == 0) {
            dirty = dirty or (if (fv.`is`(index)) 32 else 16)
        }
        if (fv.Wt(dirty and 1, dirty and 0x93 != 146)) {
            val item = items[index]
            fv.aOY(782291349)
            val fillModifier: Modifier = Modifier.fillMaxWidth()
            val selected = item == selectedState.value
            fv.aOY(1410709539)
            val viewModel = this.viewModel
            val invalid = fv.ayx(viewModel) or fv.ayx(item)
            var onClick = fv.anr()
            if (invalid || onClick === Composer.iZ.iZ) {
                onClick = SelectPlayerItemAction(viewModel, item)
                fv.ab1(onClick)
            }
            @Suppress("UNCHECKED_CAST")
            val action = onClick as () -> Unit
            fv.aGb()
            SelectableItem(fillModifier, action, selected, composableLambda(fv, -1506086020, true, TitleText(item)), fv, 3078, 0)
            fv.aGb()
        } else {
            fv.ax0()
        }
    }
}
