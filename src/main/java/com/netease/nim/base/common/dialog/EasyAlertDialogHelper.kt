package com.netease.nim.base.common.dialog

import android.content.Context
import android.content.DialogInterface
import android.view.View

/**
 * Builds the chat module's OK / Cancel alerts. Either button closes the dialog and then tells the
 * listener which one was pressed.
 */
object EasyAlertDialogHelper {

    /** What the caller does for each button. */
    interface OnDialogActionListener {
        fun doCancelAction()

        fun doOkAction()
    }

    /** An alert with [title] and [message]; the caller shows it. Back and outside taps close it only when [cancelable]. */
    @JvmStatic
    fun createOkCancelDiolag(
        context: Context,
        title: CharSequence?,
        message: CharSequence?,
        cancelable: Boolean,
        listener: OnDialogActionListener
    ): EasyAlertDialog {
        val dialog = EasyAlertDialog(context)
        if (!title.isNullOrEmpty()) {
            dialog.setTitle(title)
        }
        dialog.setMessage(message)
        dialog.setCancelable(cancelable)
        dialog.setCanceledOnTouchOutside(cancelable)
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, context.getText(android.R.string.ok)) { d, _ ->
            d.dismiss()
            listener.doOkAction()
        }
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, context.getText(android.R.string.cancel)) { d, _ ->
            d.dismiss()
            listener.doCancelAction()
        }
        return dialog
    }

    /**
     * The Cancel button's click as a view listener runs it (internal.dialog.ActionClickListener's
     * default kind): the dialog closes, then the listener is told Cancel was pressed, as the
     * negative button of [createOkCancelDiolag] does. The clicked view is not read.
     */
    @JvmStatic
    fun c1(dialog: EasyAlertDialog, listener: OnDialogActionListener, view: View?) {
        dialog.dismiss()
        listener.doCancelAction()
    }

    /**
     * The OK button's click as the app's merged click listeners call it (WalletClickListener's
     * default kind): closes [dialog], then tells [listener] OK was pressed.
     */
    @JvmStatic
    fun iZ(dialog: EasyAlertDialog, listener: OnDialogActionListener, view: View?) {
        dialog.dismiss()
        listener.doOkAction()
    }
}
