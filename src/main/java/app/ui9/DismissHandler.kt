/*
 * Runs one of four dismiss reactions chosen by kind, casting target to the type that kind expects,
 * so a mismatched pair throws ClassCastException when the dialog closes.
 */
package app.ui9

import android.content.DialogInterface
import android.widget.TextView
import app.interests.ui.WebComInfoActivity
import app.upload3.FloatGuide
import app.dispatch.ActionRunnable
import kotlin.jvm.internal.Ref
import app.report.EventReporter
import app.text.AppHelper
import app.analytics2.EventRecord
import app.chat2.VideoUploadController2 as VideoUploadController

/**
 * Shared dismiss listener; [kind] selects which action runs for [target].
 */
class DismissHandler(
    @JvmField val target: Any,
    @JvmField val kind: Int,
) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface) {
        // Any kind other than 0, 1 or 2 falls to the TextView branch.
        when (kind) {
            0 -> (target as WebComInfoActivity).apply {
                loadingDialog = null
            }
            1 -> (target as VideoUploadController).apply {
                if (!canUpload) {
                    // The follow-up is posted to mainHandler rather than run inline, and only when
                    // canUpload is false.
                    mainHandler.post(ActionRunnable(this, 3))
                }
            }
            2 -> (target as Ref.BooleanRef).apply {
                if (!element) {
                    val event = EventRecord(AppHelper.removeMarkers("act(ion)_ga*me_+act"))
                    event.putParam(AppHelper.removeMarkers("sub(_ac)tio*n"), AppHelper.removeMarkers("clo(se"))
                    EventReporter.instance.report(event, false, 3)
                }
            }
            else -> (target as TextView).apply {
                // tag is compared with true, so a null or non-Boolean tag also starts the guide
                // task.
                if (tag != true) {
                    FloatGuide.startTask()
                }
            }
        }
    }
}
