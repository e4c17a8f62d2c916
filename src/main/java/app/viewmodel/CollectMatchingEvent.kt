package app.viewmodel

import app.live.model.Action
import app.live.model.GiftSelection
import app.gift.UiEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun CollectMatchingEvent(
    viewModel: EditorViewModel,
    data: GiftSelection
) {
    // A gift already in the list is not added again. A RepeatSelect event is emitted instead.
    if (viewModel.uiState.value.items.any { (it as? Action.Data)?.giftId == data.giftId }) {
        viewModel.mutableEvents.emit(UiEvent.RepeatSelect)
    } else {
        val action = viewModel.uiState.value.items
        val action1 = action.getOrNull(data.index)
        // An index outside the list ends here without changing anything.
        if (action1 == null) return
        val item = Action.Data(
            data.giftId,
            data.giftName,
            data.giftTag,
            data.giftImgUrl,
            action1.action
        )
        // The replacement keeps the existing slot's action and runs on the main dispatcher.
        withContext(Dispatchers.Main.immediate) {
            viewModel.replaceItem(data.index, item)
        }
    }
}
