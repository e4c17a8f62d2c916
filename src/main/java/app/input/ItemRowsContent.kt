/*
 * Draws one lazy-grid cell: it looks up items[index] and shows it in a full-width, 123dp-high
 * ItemCard. Two callbacks are remembered per cell: a ClickIndexAction that reports the index to
 * onItemClick, and an OpenDialogAction that edits the item's action text and reports the change
 * through onItemChanged. index must lie within items, or the lookup throws.
 */
package app.input

import android.content.Context
import androidx.compose.foundation.lazy.grid.LazyGridItemScope as ItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import app.live.model.Action
import app.live.model.RoomEvent
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height

class ItemRowsContent(
    private val items: List<Action>,
    private val enabled: Boolean,
    private val onItemChanged: (RoomEvent) -> Unit,
    private val onItemClick: (Int) -> Unit,
    private val context: Context
) : (ItemScope, Int, Composer, Int) -> Unit {
    override fun invoke(scope: ItemScope, index: Int, composer: Composer, changed: Int) {
        var indexChanged = changed
        // Record whether the index changed unless the caller already did.
        if ((indexChanged and 0x30) == 0) {
            // 0x30 clear means the caller gave no answer for index; 0x20 then marks it changed and
            // 0x10 unchanged.
            indexChanged = indexChanged or (if (composer.changed(index)) 0x20 else 0x10)
        }
        // Skips only with the 0x80 bit set, the index reported unchanged and bit 0 clear: changed
        // 0x80 with the same index gives 0x90 = 144 and skips, while a new index gives 0xA0 and
        // recomposes.
        if ((indexChanged and 0x91) == 144 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        val item = items[index]
        val rowModifier = Modifier.fillMaxWidth().height(123.dp)
        val itemEnabled = enabled
        val itemChanged = onItemChanged
        composer.startReplaceableGroup(-811094927)
        val onClickProvider = onItemClick
        val indexClickChanged = composer.changed(onClickProvider)
        // (indexChanged and 0x70) == 32 means the index was reported changed, so the click action
        // is rebuilt for the new index.
        val changedClick = indexClickChanged or ((indexChanged and 0x70) == 32)
        val clickAction = composer.rememberedValue()
        val clickProvider = if (changedClick || clickAction == Composer.Empty) {
            val created = ClickIndexAction(index, onClickProvider)
            composer.updateRememberedValue(created)
            created
        } else {
            clickAction
        }
        composer.endReplaceableGroup()
        composer.startReplaceableGroup(-811091206)
        val androidContext = context
        val androidChanged = composer.changedInstance(androidContext)
        val itemAdapterChanged = composer.changed(item)
        val itemChangedValid = composer.changed(itemChanged)
        // The dialog action is rebuilt when the Context instance, the item, onItemChanged or the
        // index changes; otherwise the stored one is reused.
        val changedInfo = androidChanged or itemAdapterChanged or itemChangedValid or ((indexChanged and 0x70) == 32)
        val dialogAction = composer.rememberedValue()
        val dialogActionProvider = if (changedInfo || dialogAction == Composer.Empty) {
            OpenDialogAction(
                context = androidContext,
                item = item,
                onChange = itemChanged,
                index = index
            ).also { composer.updateRememberedValue(it) }
        } else {
            dialogAction
        }
        composer.endReplaceableGroup()
        // ItemCard is drawn through a composable lambda invoked with this composer; the arguments
        // go in ItemCard's parameter order (change, click, edit).
        val card: @Composable () -> Unit = {
            ItemCard(rowModifier, itemEnabled, item, itemChanged, clickProvider as () -> Unit, dialogActionProvider as () -> Unit)
        }
        (card as (Composer, Int) -> Unit).invoke(composer, 0x00000006)
    }
}
