/*
 * Turns edited text into a ChangeInfo event for one list position, rebuilding the item with the
 * new action text.
 */
package app.input

import app.live.model.Action
import app.live.model.ChangeInfo
import app.live.model.RoomEvent

class EditTextChangeAction(
    private val onChange: (RoomEvent) -> Unit,
    private val index: Int,
    private val item: Action
) : (String) -> Unit {
    override fun invoke(newAction: String) {
        // Data keeps its gift fields and only swaps action; Empty carries nothing but action.
        val updatedItem = when (item) {
            is Action.Data -> Action.Data(
                giftId = item.giftId,
                giftGroup = item.giftGroup,
                imgUrl = item.imgUrl,
                name = item.name,
                action = newAction
            )
            is Action.Empty -> Action.Empty(action = newAction)
        }
        onChange(ChangeInfo(index, updatedItem))
    }
}
