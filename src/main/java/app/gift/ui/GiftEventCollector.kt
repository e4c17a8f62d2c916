/*
 * Suspending block that collects the editor view model's events into a collector bound to the
 * editor view. The collector reacts to three PickerEvent instances. Close hides the editor, and
 * NotComplete and RepeatSelect each show their own short toast; any other event is ignored.
 */
package app.gift.ui

import app.audio2.ToastUtils
import app.live.model.PickerEvent
import app.viewmodel.EditorViewModel
import com.alnera.video.vibe.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

class GiftEventCollector(
    private val editorViewModel: EditorViewModel,
    private val giftView: LiveEditorView
) : suspend (CoroutineScope) -> Unit {
    // Collects picker events for as long as the scope is active
    override suspend fun invoke(scope: CoroutineScope) {
        editorViewModel.events.collect(GiftEventEmitter(giftView))
    }

    class GiftEventEmitter<T>(
        private val giftView: LiveEditorView
    ) : FlowCollector<T> {
        override suspend fun emit(value: T) {
            // Every emitted value must be a PickerEvent or this cast throws, and each check
            // compares against a single shared instance.
            val c = value as PickerEvent
            if (c == PickerEvent.Close.instance) {
                this.giftView.hideEditor(false)
            } else if (c == PickerEvent.NotComplete.instance) {
                ToastUtils.showShortToastRes(R.string.fc4)
            } else if (c == PickerEvent.RepeatSelect.instance) {
                ToastUtils.showShortToastRes(R.string.fc1)
            }
        }
    }
}
