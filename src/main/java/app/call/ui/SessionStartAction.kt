/*
 * A no-argument callback that logs the owner's isResumed flag. While the owner is resumed and has
 * a viewModel, it stamps createdAt, resets EventAction.sequence to 0, marks the session joined and
 * may prepare the engine. Whatever path it takes, it ends by checking sequence against the
 * threshold of 2 for a report.
 */
package app.call.ui

import app.analytics2.EventRecord
import app.audio2.ActivityTracker
import app.audio2.AppLogger
import app.config8.PageSource
import app.live.ui3.BottomInsetListener
import app.text.AppHelper
import app.agora.rtc.AgoraEventHandler as EventAction
import app.eventflags.EventFlags
import app.sound.SoundAssets
import app.report.EventReporter
import app.call4.CallTextHelper

/**
 * 记录 createdAt、启动会话，计数达到 2 次后上报事件。
 */
internal class SessionStartAction(
    private val owner: CallVideoFragment,
) : () -> Unit {
    override fun invoke() {
        BottomInsetListener.appendAndReport(
            StringBuilder().append(AppHelper.decode("onJ(oin)Cha*nne+lSu,cce-ssL.ist/ene0r i1sRe2sum3ed=")),
            owner.isResumed,
            CallVideoFragment.TAG
        )
        // createdAt is stamped only in this branch, so sinceCreated in OpponentVideoAction is
        // measured from a resumed join.
        if (owner.isResumed) {
            owner.createdAt = System.currentTimeMillis()
            owner.viewModel?.let { session ->
                EventAction.sequence = 0
                session.hasJoined = true
                // For a session that is not single, the engine is destroyed first, and start() is
                // skipped when isStarted() already returns true.
                if (!session.isSingle) {
                    AppLogger.d("iZ", AppHelper.decode("out(Goi)ngC*all+Roo,mEn-ter"))
                    session.callSession?.destroyEngine()
                    if (!session.isStarted()) {
                        session.start()
                    }
                    // setVideoResolution is called with the connecting sound id and -1 only for
                    // callType value 1 outside the CallBack scene.
                    if (session.callExtraInfo.callType?.value == 1 && session.callExtraInfo.callScene?.value != PageSource.CallBack.value) {
                        AppLogger.e("iZ", AppHelper.decode("dq-(cal)l o*nPl+ayE,ffe-ct .out/Goi0ngC1all2Roo3mEn4ter"))
                        session.callSession?.setVideoResolution(SoundAssets.connectingSoundId, -1)
                    }
                }
            }
        }
        // The report carries the channel id, the sequence count, the owner's isResumed flag and
        // the current activity's class name. The key returned by putInt is passed into
        // putAndNextKey, and that call's return becomes the key for the activity name.
        if (EventAction.sequence >= 2) {
            val event = EventRecord(AppHelper.decode("act(ion)_ca*ll_+que,ry"))
            val key1 = CallTextHelper.storeAndReturn("joi(n_c)all*bac+k", event, AppHelper.decode("sub(_ac)tio*n"), "cha(nne)l")
            event.putParam(key1, owner.viewModel?.channelId.toString())
            val key2 = BottomInsetListener.putInt(EventAction.sequence, event, AppHelper.decode("cou(nt"), "is_(res)ume")
            val key3 = EventFlags.putAndNextKey(owner.isResumed, event, key2, "act")
            event.putParam(key3, ActivityTracker.currentActivity?.localClassName.toString())
            EventReporter.report(event, false, 3)
        }
    }
}
