/*
 * Does not touch the TextView directly; each DetectIssueStatus is wrapped with the view in a
 * UiActionRunnable and posted to ConfirmDialogHelper.mainHandler.
 */
package app.debug2

import android.widget.TextView
import app.detect.DetectIssueStatus
import app.dispatch.UiActionRunnable

class TextUpdateAction(val textView: TextView?) : Function1<DetectIssueStatus, Unit> {

    override fun invoke(detectIssueStatus: DetectIssueStatus) {
        ConfirmDialogHelper.mainHandler.post(
            UiActionRunnable(
                6,
                this.textView,
                detectIssueStatus
            )
        )
    }
}
