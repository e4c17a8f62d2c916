/*
 * Runs one of seven unrelated jobs chosen by the kind code given at construction, casting target
 * to the type that branch needs. Kinds 0 to 6 each map to a fixed type, and every other value
 * falls through to the push-task branch. A target of the wrong type for its kind fails with
 * ClassCastException when run, not when built. The largest branch, tickCallTimer, reposts the view
 * model's own timerRunnable on every run, so one posting keeps a per-call timer alive that counts
 * connected seconds, enforces ring and join timeouts before connecting, and reports call stages
 * and analytics events along the way.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.call.runtime

import android.os.HandlerThread
import android.view.View
import android.view.ViewGroup
import app.audio2.Logger as CallLogger
import app.call11.CallViewModel2
import app.config8.CallSessionInfo
import app.config8.CallSessionEvent as CallStage
import app.config8.PageSource
import app.live4.IncomingCallPresenter as CallState
import app.analytics2.EventRecord as TrackEvent
import app.live.room.PartyMicController
import app.live.room.PipPermissionUtils
import app.format.LogFormatter
import app.pk.anchor.PkRoomView
import app.call3.CallStatusReporter as CallReporter
import app.call3.CallStateTracker
import app.live.ui.RoomTabFragment
import app.rtc2.RtcManager
import app.task.PendingTask
import app.log3.FlagDefaults
import app.ui.util.ViewUtils as DpConverter
import app.ui.util.ViewUtils
import app.upload.Logger
import app.user.UserManager
import app.text.AppHelper
import com.airbnb.lottie.LottieTask
import com.alnera.lib.gartatia.lifecycle.supervisor.Supervisor
import com.alnera.video.vibe.R
import com.alnera.video.vibe.internal.dialog.CallDialogController
import com.alnera.video.vibe.live.data.LiveMicUserInfo
import com.netease.nimlib.push.net.a_2
import kotlin.math.roundToInt

/**
 * 按 [kind] 分发的 Runnable,[target] 为各分支所需的对象。
 */
class CallTimerRunnable(val target: Any?, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            // Kind 0 asks the thread's looper to quit after handling messages that are already
            // due, instead of dropping everything at once.
            0 -> (target as HandlerThread).quitSafely()
            1 -> {
                @Suppress("UNCHECKED_CAST")
                val task = target as LottieTask<Any?>
                // Kind 1 replays a finished Lottie task's outcome: nothing happens while result is
                // still null, a non-null value goes to the success listeners, and a null value
                // counts as failure and passes the exception on.
                val result = task.result
                if (result != null) {
                    val value = result.value
                    if (value != null) {
                        synchronized(task) {
                            // The snapshot taken inside the task's lock is what gets iterated, so
                            // changes to successListeners made during a callback do not disturb
                            // this pass.
                            val listeners = ArrayList(task.successListeners)
                            for (listener in listeners) {
                                listener.onResult(value)
                            }
                        }
                    } else {
                        task.notifyFailureListeners(result.exception)
                    }
                }
            }
            2 -> logAndInvoke(target as PendingTask)
            3 -> updateScoreMargin(target as PkRoomView)
            4 -> restorePagerPosition(target as RoomTabFragment)
            5 -> syncMicState(target as PartyMicController)
            6 -> tickCallTimer(target as CallViewModel2)
            else -> runPushTask(target as a_2)
        }
    }

    private fun logAndInvoke(task: PendingTask) {
        // The log line is written before invoke, so it appears even if the task throws.
        Logger.d(
            Supervisor.getProcessTag(),
            "608d3e525f"
        )
        task.invoke()
    }

    /**
     * Places the view's masking layer 20 dp below the bottom of the activity view R.id.oeb.
     * marginTop is the anchor's y plus its height plus 20 dp in pixels; for example y 300, height
     * 120 and 60 px for 20 dp give 480. If the anchor is missing, y and height are both 0 and the
     * margin reduces to the 20 dp offset.
     */
    private fun updateScoreMargin(view: PkRoomView) {
        val defaultMargin = 0
        val activity = view.activity
        val anchor = activity.findViewById<View>(R.id.oeb)
        // The lookup result is stored on the view and read back for its height; a null lookup also
        // clears any earlier anchorView.
        view.anchorView = anchor
        val y = if (anchor != null) anchor.y.toInt() else 0
        val anchorView = view.anchorView
        val height = anchorView?.height ?: 0
        val layoutParams = view.maskingLayer.layoutParams
        val params = layoutParams as? ViewGroup.MarginLayoutParams
        // The existing top margin is read only for the log line; 0 is used when the layout params
        // carry no margins.
        val topMargin = params?.topMargin ?: defaultMargin
        val marginTop = y + height + DpConverter.dpToPx(
            20
        ).toInt()
        val tag = AppHelper.removeMarkers("Roo(mPK)Sco*reP+rog,res-sCo.ntr/oll0er")
        val builder = StringBuilder()
        // The log records the new and old top margin, the anchor height and y, and whether the
        // activity is in picture-in-picture.
        androidx.appcompat.app.EW.up("mar(gin)Top*=", builder, marginTop, ", m(arg)inT*op1+=", topMargin)
        androidx.appcompat.app.EW.up(" he(igh)t=", builder, height, " y=", y)
        val builder1 = builder.append(AppHelper.removeMarkers("  i(nPi)PMo*de="))
        CallLogger.d(
            tag,
            builder1.append(PipPermissionUtils.isActivityInPip(view.activity)).toString()
        )
        // The margin is applied only when positive and outside picture-in-picture;
        // setMarginsWithDefaults gets the top value alone, with null for the other sides.
        if (marginTop > 0) {
            if (!PipPermissionUtils.isActivityInPip(view.activity)) {
                ViewUtils.setMarginsWithDefaults(view.maskingLayer, null, marginTop, null, 13)
            }
        }
    }

    /**
     * Moves the pager back to the fragment's stored position without scroll animation; position
     * must be a Number or the cast throws.
     */
    private fun restorePagerPosition(fragment: RoomTabFragment) {
        val pager = fragment.viewPager
        val obj = fragment.position as Number
        val current = obj.toInt()
        pager.setCurrentItem(current, false)
    }

    /**
     * Aligns local mic and audio with the server's seat list for the current uid. If the room info
     * lists this user, takeMicSeat gets whether videoStatus is "on", and local audio is muted
     * unless soundStatus is "on". With no room info or no entry, local audio is muted.
     */
    private fun syncMicState(controller: PartyMicController) {
        val roomInfo = controller.roomViewModel.roomInfo.value
        var userInfoFromServerList: LiveMicUserInfo? = null
        if (roomInfo != null) {
            userInfoFromServerList = roomInfo.findMicUser(
                UserManager.getUid(), null
            )
        }
        if (userInfoFromServerList != null) {
            controller.takeMicSeat(
                userInfoFromServerList.videoStatus == "on"
            )
            RtcManager.muteLocalAudioStream(
                userInfoFromServerList.soundStatus != "on"
            )
        } else {
            RtcManager.muteLocalAudioStream(true)
        }
    }

    private fun tickCallTimer(viewModel: CallViewModel2) {
        // The next tick is scheduled before any other work, every 1000 ms once connected and every
        // 200 ms before that; this method never cancels that repost, even after calling endCall.
        val delay = if (viewModel.isConnected) {
            1000L
        } else {
            200L
        }
        viewModel.handler.postDelayed(viewModel.timerRunnable, delay)
        if (viewModel.isConnected) {
            // While connected, callMode serves as the count of connected one-second ticks.
            val seconds = viewModel.callMode
            val busy = viewModel.isBusy
            // The first connected tick, or any tick where isBusy is false, takes the else path. It
            // marks busy, stores the join time in seconds in CallReporter.joinTimes, reports the
            // Begin stage and a begin event, and sets the AV chat state. Later ticks send a
            // heartbeat whenever the count is a multiple of 60, for example at 60, 120 and 180.
            if (busy.get() && seconds != 0) {
                if (seconds % 60 == 0) {
                    val callTagId = viewModel.callExtraInfo.callTagId
                    CallReporter.reportHeartbeat(
                        seconds,
                        viewModel.channelId,
                        viewModel.userId,
                        callTagId ?: AppHelper.removeMarkers("")
                    )
                }
            } else {
                busy.set(true)
                val channelId = viewModel.channelId
                val userId = viewModel.userId
                val callTagId = viewModel.callExtraInfo.callTagId ?: AppHelper.removeMarkers("")
                CallReporter.joinTimes.put(channelId, System.currentTimeMillis() / 1000)
                CallReporter.reportStage(channelId, CallStage.Begin, 0, userId, callTagId)
                val event = TrackEvent(AppHelper.removeMarkers("cal(l_b)egi*n"))
                androidx.appcompat.app.EW.qD("cha(nne)lId", event, channelId, "cal(l_t)ag_*id", callTagId)
                FlagDefaults.FlagDefaultsHelper.dispatchWithDefaults(event, false, 3)
                // CallBack scenes pass the scene's own value to setAvChatState; every other scene
                // passes a fixed label.
                if (viewModel.callExtraInfo.callScene == PageSource.CallBack) {
                    CallStateTracker.getInstance().setAvChatState(AppHelper.removeMarkers(""), viewModel.callExtraInfo.callScene?.value ?: AppHelper.removeMarkers(""), true)
                } else {
                    CallStateTracker.getInstance().setAvChatState(AppHelper.removeMarkers(""), AppHelper.removeMarkers("cal(lin)g"), true)
                }
            }
            // The counter is increased after the checks above, so they see the count from before
            // this tick. The new count is posted to errorCode, and the extra event fires only on
            // the tick where the count equals 30.
            val next = ++viewModel.callMode
            viewModel.errorCode.postValue(next)
            if (viewModel.callMode == 30) {
                FlagDefaults.FlagDefaultsHelper.dispatchWithDefaults(
                    TrackEvent(AppHelper.removeMarkers("mb_(cal)l_t*ime+_su,ffi-cie.nt")),
                    false,
                    2
                )
            }
        } else {
            val elapsed = viewModel.elapsedSeconds
            // The calling report is sent only while elapsedSeconds is exactly 0.0.
            if (elapsed == 0.0f) {
                val callTagId = viewModel.callExtraInfo.callTagId
                CallReporter.reportCalling(
                    viewModel.channelId,
                    viewModel.userId,
                    callTagId ?: AppHelper.removeMarkers("")
                )
            }
            viewModel.callExtraInfo.callScene
            val incoming = viewModel.isSingle
            // Incoming calls (isSingle true) time out at 40 elapsed seconds and outgoing calls at
            // 50, which is 200 or 250 ticks of 0.2 s. An outgoing call from a CallBack scene also
            // dispatches a timeout event with the channel, user and tag id before endCall.
            val limit = if (incoming) {
                40
            } else {
                50
            }
            if (incoming) {
                if (elapsed >= limit) {
                    CallLogger.info("iZ", AppHelper.removeMarkers("inc(omi)ng *tim+e o,ut"))
                    viewModel.endCall(CallSessionInfo.IncomingTimeout, null)
                }
            } else if (elapsed >= limit) {
                if (viewModel.callExtraInfo.callScene?.value == PageSource.CallBack.value) {
                    val event = TrackEvent(AppHelper.removeMarkers("cal(l_b)ack*_ti+me_,out"))
                    event.putParam(AppHelper.removeMarkers("cha(t_i)d"), viewModel.channelId)
                    event.putParam(AppHelper.removeMarkers("tar(get)_ui*d"), viewModel.userId)
                    event.putParam(AppHelper.removeMarkers("cal(l_t)ag_*id"), viewModel.callExtraInfo.callTagId)
                    FlagDefaults.FlagDefaultsHelper.dispatchWithDefaults(event, false, 3)
                }
                CallLogger.info("iZ", AppHelper.removeMarkers("out(goi)ng *tim+e o,ut"))
                viewModel.endCall(CallSessionInfo.OutGoingTimeout, null)
            }
            // The step comes from the same delay used for the repost, so the counters advance by
            // 0.2 per unconnected tick.
            val step = delay / 1000.0f
            viewModel.elapsedSeconds += step
            // Until a hangup is sent, outgoing calls also count ring seconds, and unless
            // isSystemCall holds, reaching 30 ends the call with JoinChannelTimeOut. The check
            // runs before the step is added, so it fires on the tick after the counter reaches 30.
            if (!viewModel.isHangupSent && !viewModel.isSingle) {
                if (!viewModel.isSystemCall() && viewModel.ringSeconds >= 30) {
                    viewModel.endCall(CallSessionInfo.JoinChannelTimeOut, null)
                }
                viewModel.ringSeconds += step
            }
        }
        val connecting = viewModel.isConnecting
        // The first connected tick with isConnecting false sends the wait-time event and then sets
        // the flag, so later ticks skip this block while it stays true.
        if (!connecting.get() && viewModel.isConnected) {
            // A wait of at most 1 s is recomputed from wall time, using CallState.callStartTime,
            // or CallDialogController.callStartMillis when the first is not positive. For example,
            // a start 12,400 ms ago gives 12.4, which rounds to 12 for waitSeconds. If neither
            // value is positive, the counted value stays.
            if (viewModel.elapsedSeconds <= 1.0f) {
                val callStartTime = CallState.callStartTime
                val startMillis: Long? = if (callStartTime > 0L) {
                    callStartTime
                } else {
                    val dialogStart = CallDialogController.callStartMillis
                    if (dialogStart > 0L) {
                        dialogStart
                    } else {
                        null
                    }
                }
                if (startMillis != null) {
                    viewModel.elapsedSeconds = (System.currentTimeMillis() - startMillis) / 1000.0f
                }
            }
            val waitSeconds = viewModel.elapsedSeconds.roundToInt()
            CallLogger.info(
                "iZ",
                AppHelper.removeMarkers("dq-(cal)l w*ait+1=") + viewModel.elapsedSeconds + AppHelper.removeMarkers(",wa(it2)=") + waitSeconds
            )
            connecting.set(true)
            val event = TrackEvent(AppHelper.removeMarkers("cal(l_w)ait*_ti+me"))
            // The key for the unrounded elapsedSeconds is the value that
            // LogFormatter.putParamThenKey returns when given the event, waitSeconds and both
            // labels.
            event.putParam(
                LogFormatter.putParamThenKey(AppHelper.removeMarkers("dur(ati)on"), event, waitSeconds, "wai(t_s)eco*nd"),
                viewModel.elapsedSeconds.toString()
            )
            // callTagId, scene and anchorId go through toString, so a missing value is sent as the
            // text null instead of being left out.
            event.putParam(AppHelper.removeMarkers("cal(l_t)ag_*id"), viewModel.callExtraInfo.callTagId.toString())
            event.putParam(AppHelper.removeMarkers("cha(t_i)d"), viewModel.channelId)
            event.putParam(AppHelper.removeMarkers("sce(ne"), viewModel.callExtraInfo.callScene.toString())
            val anchorKey = AppHelper.removeMarkers("anc(hor)_id")
            val transfer = viewModel.callExtraInfo.transfer
            event.putParam(anchorKey, transfer?.anchorId.toString())
            event.putParam(AppHelper.removeMarkers("tar(get)_ui*d"), viewModel.userId)
            event.putParam(AppHelper.removeMarkers("is_(inc)omi*ng"), viewModel.isSingle.toString())
            FlagDefaults.FlagDefaultsHelper.dispatchWithDefaults(event, false, 3)
        }
    }

    /**
     * Every kind above 6 and any negative kind arrive here.
     */
    private fun runPushTask(task: a_2) {
        a_2.iZ(task)
    }
}
