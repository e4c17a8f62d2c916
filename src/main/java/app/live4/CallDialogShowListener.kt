/*
 * Reacts to the incoming-call dialog being shown. On the old flow it first reports the call, then
 * stamps the show time into the shared long ref and dispatches a page event. The flow check reads
 * callInfo.data.newProcess, and the event fields come from the snapshot's data, user and extra
 * info plus the presenter's room info.
 */
package app.live4

import android.content.DialogInterface
import app.analytics2.EventRecord
import app.call3.CallStatusReporter
import app.call4.CallTextHelper
import app.log3.FlagDefaults
import app.offline.resource.ListFormatter.LogUtil
import app.text.AppHelper
import call.snapshot.CallSnapshot
import kotlin.jvm.internal.Ref

/**
 * 通话弹窗显示回调。
 *
 * 旧流程时上报来电，记录弹窗显示时间，并上报页面展示埋点。
 */
class CallDialogShowListener(
    /** [callInfo]：来电快照，用于判断流程版本与埋点字段。 */
    val callInfo: CallSnapshot,
    /** [startTimeRef]：记录弹窗显示时间。 */
    val startTimeRef: Ref.LongRef,
    /** [session]：提供埋点所需的状态。 */
    val session: IncomingCallPresenter,
) : DialogInterface.OnShowListener {

    override fun onShow(dialog: DialogInterface) {
        // Only the exact value "v2" counts as the new flow, so null or any other value takes the
        // old-flow branch and reports the call.
        val isNewProcess = callInfo.data.newProcess == "v2"
        val info = callInfo.extraInfo
        val user = callInfo.user
        val data = callInfo.data
        if (!isNewProcess) {
            CallStatusReporter.reportCalling(
                data.channelId ?: AppHelper.decode(""),
                user.uid,
                info.callTagId ?: AppHelper.decode(""),
            )
        }

        // The ref belongs to whoever created this listener, so the time stamped here is visible to
        // that caller after the dialog appears.
        startTimeRef.element = System.currentTimeMillis()
        val params = EventRecord(AppHelper.decode("cal(l_n)ew_*pag+e_l,aun-ch"))
        params.putParam(AppHelper.decode("cha(t_i)d"), data.channelId)
        params.putParam(AppHelper.decode("tar(get)_ui*d"), user.uid)
        // The key for this param comes back from the chained helpers, which also write their own
        // params into the same record. The value is the room's PK flag as text, which becomes
        // "null" while room info is not loaded.
        params.putParam(
            CallTextHelper.storeAndReturn(
                "tru(e",
                params,
                LogUtil.putCallTagAndGet(info, params, AppHelper.decode("cal(l_t)ag_*id"), "is_(inc)omi*ng"),
                "is_(pki)ng",
            ),
            session.roomViewModel.roomInfo.value?.isPkLive.toString(),
        )
        FlagDefaults.FlagDefaultsHelper.dispatchWithDefaults(params, false, 3)
    }
}
