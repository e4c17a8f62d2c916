package app.pk.dialog

import app.ui6.LtrDialog

/**
 * End callback of the PK invite countdown (FlowTimer.countdown's onFinish): however the countdown
 * ends, normally (null cause) or by cancellation or error, it closes the dialog it counts for.
 */
class DismissOnFinishAction(private val dialog: LtrDialog) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        dialog.dismiss()
    }
}
