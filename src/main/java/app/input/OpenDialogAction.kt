/*
 * Opens a dialog for editing one item's action text: it inflates dialog_edit_action, fills in the
 * EditText, and wires the confirm view to a SubmitClickListener that holds an EditTextChangeAction
 * for this index.
 */
package app.input

import android.content.Context
import android.view.View
import android.widget.EditText
import app.audio2.DialogFactory
import app.live.core.DialogManager
import app.live.model.Action
import app.live.model.RoomEvent
import com.alnera.lib.images.LayoutInflaterHolder
import com.alnera.video.vibe.R

class OpenDialogAction(
    private val context: Context,
    private val item: Action,
    private val onChange: (RoomEvent) -> Unit,
    private val index: Int
) : () -> Unit {
    override fun invoke() {
        val initialText = item.action
        val saveAction = EditTextChangeAction(onChange, index, item)
        val view = LayoutInflaterHolder.from(context).inflate(R.layout.dialog_edit_action, null)
        val dialog = DialogFactory.createDialog(context, view, false, 28)
        // A touch outside the dialog cancels it.
        dialog.setCanceledOnTouchOutside(true)
        val confirmView = view.findViewById<View>(R.id.tvConfirm)
        val editView = view.findViewById<EditText>(R.id.etAction)
        // Missing views are tolerated: without etAction the field stays unset, and without
        // tvConfirm no confirm listener is attached.
        if (editView != null) {
            editView.setText(initialText)
        }
        if (confirmView != null) {
            confirmView.setOnClickListener(
                SubmitClickListener(confirmView, context, editView, saveAction, dialog)
            )
        }
        if (editView != null) {
            editView.requestFocus()
        }
        val dialogWindow = dialog.window
        if (dialogWindow != null) {
            // Show the soft keyboard together with the dialog.
            dialogWindow.setSoftInputMode(4)
        }
        // Focus and the soft-input mode are set before the dialog is shown, so the keyboard opens
        // with it.
        DialogManager.showDialog(dialog, null)
    }
}
