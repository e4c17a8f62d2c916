/*
 * Runs one of four actions when a dialog is dismissed, chosen by the type code, with target cast
 * to the class that action needs.
 */
package app.chat2

import android.content.DialogInterface
import app.analytics3.EventTracker
import app.base.BaseActivity
import app.call9.CallActivityBase
import app.text.removeMarkers
import kotlin.jvm.internal.Ref

class DismissCallback(val target: Any, val type: Int) :
    DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        when (type) {
            0 -> (target as VideoUploadController).liveStreamController?.unregisterListeners()
            // Type 1 logs the close event only while the shared flag is still false. A target of
            // the wrong class for its code throws ClassCastException.
            1 -> if (!(target as Ref.BooleanRef).element)
                EventTracker.logCalendarNotificationPopup(
                    "clo(se".removeMarkers()
                )
            2 -> (target as CallActivityBase).permissionDialog = null
            else -> (target as BaseActivity).onBackPressed()
        }
    }
}
