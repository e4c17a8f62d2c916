/*
 * When the dialog is shown, reports the call page from one CallSnapshot in up to three ways: a
 * status report through BillingManager, a game answer page log through EventTracker, and an
 * EventRecord that is built up and then uploaded. All values are read from the snapshot's data,
 * user and extraInfo when onShow runs. Null channel and tag ids are given decoded fallbacks before
 * the first two calls.
 */
package com.alnera.video.vibe.internal.dialog

import app.analytics2.EventRecord
import android.content.DialogInterface
import app.call3.CallStatusReporter as BillingManager
import app.offline.resource.ListFormatter.LogUtil as ExtraParams
import app.eventkeys.RecordTime as ParamChain
import call.snapshot.CallSnapshot
import app.text.AppHelper
import app.analytics3.EventTracker
import app.tracking.EventTracker as EventUploader
import app.user.UserManager

class CallShowListener(val callState: CallSnapshot) : DialogInterface.OnShowListener {

    override fun onShow(di: DialogInterface) {
        // isV2 is true only when newProcess equals "v2" exactly; null or any other value takes the
        // non-v2 path.
        val isV2 = callState.data.newProcess == "v2"
        val extraInfo = callState.extraInfo
        val user = callState.user
        val data = callState.data
        // Only the non-v2 process reports through BillingManager
        if (!isV2) {
            BillingManager.reportCalling(
                data.channelId ?: AppHelper.decode(""),
                user.uid,
                extraInfo.callTagId ?: AppHelper.decode("")
            )
        }
        // Runs for both processes, after the optional status report.
        EventTracker.logGameAnswerPage(
            AppHelper.decode("sho(w"),
            user.uid ?: AppHelper.decode(""),
            UserManager.currentUid(),
            extraInfo.callTagId ?: AppHelper.decode(""),
            data.channelId ?: AppHelper.decode(""),
        )
        val event = EventRecord(AppHelper.decode("cal(l_n)ew_*pag+e_l,aun-ch"))
        // Unlike the calls above, channelId and uid go into the record as they are, possibly null,
        // with no fallback.
        event.put(AppHelper.decode("cha(t_i)d"), data.channelId)
        event.put(AppHelper.decode("tar(get)_ui*d"), user.uid)
        // Each helper puts a value under the given key and returns the next key
        event.put(
            ParamChain.recordTime(
                "fal(se", event,
                ParamChain.recordTime(
                    "tru(e", event,
                    ExtraParams.putCallTagAndGet(extraInfo, event, AppHelper.decode("cal(l_t)ag_*id"), "is_(inc)omi*ng"),
                    "is_(pki)ng"
                ),
                "is_(ful)lsc*ree+n_g,ame"
            ),
            AppHelper.decode("tru(e")
        )
        // Upload happens only after every put above, so the record is sent complete; the false and
        // 3 arguments are passed straight through.
        EventUploader.upload(event, false, 3)
    }
}
