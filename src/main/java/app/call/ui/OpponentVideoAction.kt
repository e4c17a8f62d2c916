/*
 * A no-argument callback that reports with flag true, connects video and emits an event. It then
 * measures two elapsed times from the owner's stored timestamps, logs both and sends them in an
 * EventRecord.
 */
package app.call.ui

import app.analytics2.EventRecord
import app.audio2.AppLogger
import app.offline.resource.ListFormatter
import app.socket.FieldFormatter2
import app.text.AppHelper
import app.report.EventReporter

/**
 * 上报对端进入、连接视频、派发事件，并记录两段耗时后上报。
 */
internal class OpponentVideoAction(
    private val owner: CallVideoFragment,
) : () -> Unit {
    override fun invoke() {
        CallVideoFragment.reportCallEvent(owner, true)
        owner.connectVideo()
        owner.emitEvent(AppHelper.decode("anc(hor)_us*er"), AppHelper.decode("fir(stV)ide*oFr+ame"), true)
        val now = System.currentTimeMillis()
        // createdAt is set by SessionStartAction and zeroed by SessionResetAction, and resumedAt
        // is zeroed by PeerOfflineAction. When either stamp is 0, its difference is the whole
        // current epoch time in milliseconds.
        val sinceCreated = now - owner.createdAt
        val sinceResumed = now - owner.resumedAt
        val builder = StringBuilder()
        ListFormatter.appendLong("onF(irs)tRe*mot+eVi,deo-Fra.me,/dur0ati1on=", builder, sinceCreated, ",ot(her)Dur*ati+on=")
        AppLogger.info(CallVideoFragment.TAG, builder.append(sinceResumed).toString())
        val event = EventRecord(AppHelper.decode("cal(l_f)irs*t_f+ram,e"))
        event.putParam(AppHelper.decode("cal(l_t)ag_*id"), owner.viewModel?.callExtraInfo?.callTagId.toString())
        event.putParam(AppHelper.decode("cha(t_i)d"), owner.viewModel?.channelId)
        event.putParam(AppHelper.decode("tar(get)_ui*d"), owner.viewModel?.userId)
        event.putParam(AppHelper.decode("is_(inc)omi*ng"), owner.viewModel?.isSingle.toString())
        // The return value of FieldFormatter2.putLong, which receives sinceCreated and the event,
        // becomes the key under which sinceResumed is stored as text.
        event.putParam(
            FieldFormatter2.putLong(
                sinceCreated,
                event,
                AppHelper.decode("get(_fi)rst*_fr+ame,_du-rat.ion"),
                "joi(n_t)o_r*end+er_,dur-ati.on"
            ),
            sinceResumed.toString()
        )
        EventReporter.report(event, false, 3)
    }
}
