/*
 * Formats R.string.v2t with messageArg and shows the text in a message dialog. ItemSelectionAction
 * is the first action and later passes deleteSessionId to confirmDeleteAction. NoOpAction4 fills
 * the second action slot, and deleteDialogTag is the dialog's tag.
 */
package com.alnera.video.vibe.internal.dialog

import android.content.Context
import app.audio2.ResourceUtils
import app.dialog5.MessageDialogs
import app.group.model.GroupInfo
import com.alnera.video.vibe.R

class ConfirmDialogAction(
    private val messageArg: String,
    private val context: Context,
    private val deleteDialogTag: String,
    private val confirmDeleteAction: (String) -> Unit,
    private val deleteSessionId: GroupInfo
) : (String) -> Unit {
    override fun invoke(value: String) {
        val messageText = ResourceUtils.getFormattedString(R.string.v2t, messageArg)
        // Mask 96: only the two arguments this call leaves out (show cancel, cancelable) take
        // their defaults.
        MessageDialogs.showMessageDialog(
            context,
            messageText,
            null,
            ItemSelectionAction(confirmDeleteAction, deleteSessionId),
            0,
            null,
            NoOpAction4,
            deleteDialogTag,
            96
        )
    }
}
