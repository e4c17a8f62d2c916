/*
 * Cancel listener for the hang-up dialog that logs an end-of-call event with the channel id and
 * call type. A missing call type is logged as the text null.
 */
package app.relation.view

import android.content.DialogInterface
import app.analytics3.Analytics
import app.text.AppHelper

class CancelDialogListener(private val fragment: CallBaseFragment) :
    DialogInterface.OnCancelListener {
    override fun onCancel(di: DialogInterface?) {
        val action = AppHelper.removeMarkers("can(cel")
        Analytics.EventTracker.logEndOfCall(action, fragment.data?.channelId, fragment.data?.callType.toString())
    }

}
