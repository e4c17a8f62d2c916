package app.viewmodel

import app.live.model.Action
import app.live.model.GiftSelection
import app.live.model.PickerEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Puts the selected gift into its editor slot. GiftSelection's fields arrive as LiveEditorView
 * fills them: giftId holds the slot index, giftGroup the gift id, giftName the group, giftImgUrl
 * the name and giftTag the image url, so Action.Data is built from them in that order.
 */
suspend fun CollectMatchingEvent(
    viewModel: EditorViewModel,
    data: GiftSelection
) {
    // A gift already in the list is not added again. A RepeatSelect event is emitted instead.
    if (viewModel.uiState.value.rules.any { (it as? Action.Data)?.giftId == data.giftGroup }) {
        viewModel.mutableEvents.emit(PickerEvent.RepeatSelect.instance)
    } else {
        val action = viewModel.uiState.value.rules
        val action1 = action.getOrNull(data.giftId)
        // An index outside the list ends here without changing anything.
        if (action1 == null) return
        val item = Action.Data(
            data.giftGroup,
            data.giftName,
            data.giftTag,
            data.giftImgUrl,
            action1.action
        )
        // The replacement keeps the existing slot's action and runs on the main dispatcher.
        withContext(Dispatchers.Main.immediate) {
            viewModel.changeInfo(data.giftId, item)
        }
    }
}
