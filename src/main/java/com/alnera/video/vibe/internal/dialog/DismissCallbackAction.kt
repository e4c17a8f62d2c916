/*
 * On invoke, passes the stored dialog to the listener's onShow. A null listener makes this a
 * no-op.
 */
package com.alnera.video.vibe.internal.dialog

import android.app.Dialog

internal class DismissCallbackAction(
    private val onDismiss: DialogCallbacks.Listener?,
    private val dialog: Dialog,
) : () -> Unit {
    override fun invoke() {
        onDismiss?.onShow(dialog)
    }
}
