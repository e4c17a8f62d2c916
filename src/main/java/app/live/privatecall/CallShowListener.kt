/*
 * Reacts to each showing of a call dialog. For non-v2 snapshots it first reports the call through
 * BillingManager, then stores the show time in the shared currentTime box and dispatches an
 * EventRecord about the call.
 */
package app.live.privatecall

import app.analytics2.EventRecord
import android.content.DialogInterface
import app.call3.CallStatusReporter as BillingManager
import call.snapshot.CallSnapshot
import app.offline.resource.ListFormatter.LogUtil as CallStateTransferChain
import app.live4.IncomingCallPresenter as CallDialogHost
import app.call4.CallTextHelper
import kotlin.jvm.internal.Ref
import app.text.AppHelper
import app.log3.FlagDefaults

/**
 * currentTime is a Ref.LongRef shared with whoever builds the listener, so the time written in
 * onShow is visible to that code afterwards.
 */
class CallShowListener(@JvmField val snapshot: CallSnapshot, @JvmField val currentTime: Ref.LongRef, @JvmField val source: CallDialogHost) :
    DialogInterface.OnShowListener {
    override fun onShow(dialog: DialogInterface) {
        val isNew      = snapshot.data.getNewProcess() == "v2"
        val extraInfo  = snapshot.extraInfo
        val user       = snapshot.user
        val data       = snapshot.data

        // Reporting happens only when getNewProcess() is not exactly v2, and a null value also
        // counts as not v2.
        if (!isNew) {
            BillingManager.reportCalling(
                data.getChannelId() ?: AppHelper.removeMarkers(""),
                user.uid,
                extraInfo.callTagId ?: AppHelper.removeMarkers("")
            )
        }

        val t = System.currentTimeMillis()
        currentTime.element = t

        val n = EventRecord(AppHelper.removeMarkers("cal(l_n)ew_*pag+e_l,aun-ch"))
        n.putParam(AppHelper.removeMarkers("cha(t_i)d"),
            data.getChannelId())
        n.putParam(AppHelper.removeMarkers("tar(get)_ui*d"),
            user.uid)
        // The third parameter's key comes from the nested helper calls, which also receive the
        // record n; its value is the host's roomMode as text.
        n.putParam(
            CallTextHelper.storeAndReturn("tru(e",
                n,
                CallStateTransferChain.putCallTagAndGet(extraInfo, n, AppHelper.removeMarkers("cal(l_t)ag_*id"), "is_(inc)omi*ng"),
                "is_(pki)ng"
            ),
            source.roomMode.toString()
        )
        // Dispatches the finished record with false and 3 as its other two arguments.
        FlagDefaults.dispatchWithDefaults(n, false, 3)
    }
}
