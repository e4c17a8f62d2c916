/*
 * Click action that opens the editor on the gift view with the edit text from the current action
 * config.
 */
package app.gift.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.live.model.ActionConfig

class SelectedGiftNameAction(
    private val giftView: LiveEditorView,
    editorState: MutableState<ActionConfig>
) : () -> Unit {
    /**
     * Held as a read-only State; value is read at click time, so the latest config is used.
     */
    private val editorState: State<ActionConfig> = editorState

    override fun invoke() {
        val editText = this.editorState.value.editText
        this.giftView.openEditor(editText)
    }
}
