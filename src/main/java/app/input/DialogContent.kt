package app.input

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.feedback2.AppUtils
import app.live.model.Action
import app.live.model.RoomEvent

/**
 * Forwards its captured arguments to ItemCard. The caller's changed value is ignored in favour of
 * changedBits, with bit 0 set.
 */
class DialogContent(
    private val modifier: Modifier,
    private val enabled: Boolean,
    private val item: Action,
    private val onTextChange: (RoomEvent) -> Unit,
    private val onDismiss: () -> Unit,
    private val onConfirm: () -> Unit,
    private val changedBits: Int
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // Passes the wrapper's flags so ItemCard sees the state recorded at construction.
        // ItemCard is drawn through a composable lambda invoked with this composer; the captures go
        // in ItemCard's parameter order (change, click, edit).
        val content: @Composable () -> Unit = {
            ItemCard(modifier, enabled, item, onTextChange, onDismiss, onConfirm)
        }
        (content as (Composer, Int) -> Unit).invoke(composer, AppUtils.mixBits(changedBits or 1))
    }
}
