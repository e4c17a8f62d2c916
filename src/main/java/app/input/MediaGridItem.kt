package app.input

import android.content.Context
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.live.model.Action
import app.live.model.RoomEvent

/**
 * One cell of MediaPicker's grid, as ItemRowsContent renders a row: the item at [index] as an
 * ItemCard across the cell's width, 123dp high. A tap on the card body reports [index] through
 * [onItemClick] (ClickIndexAction); the delete icon reports a DeleteInfo and the action row opens
 * the edit dialog (OpenDialogAction), whose save reports a ChangeInfo for [index], both through
 * [onItemChange]. The picker hands items on untyped; an item that is not an Action
 * draws nothing.
 */
@Composable
fun MediaGridItem(
    item: Any,
    enabled: Boolean,
    onItemClick: (Int) -> Unit,
    onItemChange: (RoomEvent) -> Unit,
    context: Context,
    index: Int,
) {
    val action = item as? Action ?: return
    val clickAction = remember(index, onItemClick) { ClickIndexAction(index, onItemClick) }
    val dialogAction = remember(context, action, onItemChange, index) {
        OpenDialogAction(context, action, onItemChange, index)
    }
    ItemCard(
        modifier = Modifier.fillMaxWidth().height(123.dp),
        enabled = enabled,
        item = action,
        onDismiss = onItemChange,
        onItemClick = clickAction,
        onTextChange = dialogAction,
    )
}
