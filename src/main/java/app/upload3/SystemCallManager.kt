/*
 * Handles server-sent system call commands and reports whether the app can currently take one.
 * handleSystemCall runs on an IO coroutine and drops any command whose server time is off by 10
 * seconds or more. Otherwise it asks startSystemCall for call data, replaces
 * CallManager.callSession with a new KillLaunchTask job and opens the call screen. That launch
 * goes one of two ways depending on ForegroundLauncher.isVivoDevice. getCallStatus combines
 * foreground state, the current page and a one-minute gap since lastCheckMillis into a reason
 * string plus a flag.
 */
package app.upload3

import app.analytics2.EventRecord
import app.audio2.ActivityTracker
import app.audio2.Logger
import app.audio2.UserConfigStore
import app.call.api.ConfigHolder
import app.call.activity.CallActivity.CallLauncher
import app.call.loadCallUser
import app.call.startSystemCall
import app.call12.CallManager
import app.call3.AppState
import app.chatroom3.LiveRoomReporter
import app.coroutine.intrinsics.CommonUtils
import app.device2.RoomStateUtil
import app.jsbridge.ApiServiceLocator
import app.live.core.FloatWindowManager
import app.coroutine2.PayLauncher.isPayActivity
import app.text.removeMarkers
import app.log3.EventReporter
import com.alnera.video.vibe.DatingApplication
import com.alnera.video.vibe.internal.activity.VipCardActivity
import com.alnera.video.vibe.lib_commons.model.pay.EventScene
import com.alnera.video.vibe.msg.nimsdk.customcmd.SystemCallCmd
import java.util.Timer
import kotlin.math.abs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object SystemCallManager {
    var timer: Timer? = null
    var job: Job? = null
    /**
     * Millisecond timestamp compared against the current time in getCallStatus; while it stays 0
     * the one-minute check passes.
     */
    var lastCheckMillis = 0L

    // 外呼触发间隔，单位毫秒
    val triggerInterval: Long by lazy {
        (UserConfigStore.getUserConfig()?.outboundCallConfig)?.triggerIntervalSecond?.toLong()?.times(
            1_000L
        )
            ?: (120).toLong().times(1_000)
    }

    /**
     * Returns at once, because all the work runs in a new IO coroutine that is not tied to any
     * caller's lifecycle.
     */
    fun handleSystemCall(cmd: SystemCallCmd) {
        CoroutineScope(Dispatchers.IO).launch {
            // Commands are handled only when isInterviewee is true; otherwise they are dropped
            // without any event or log.
            if (CommonUtils.isInterviewee()) {
                // 时间有效性判断
                val diff = System.currentTimeMillis() / 1000 + AppState.startMillis / 1000 - cmd.servTime
                // abs rejects skew in either direction, and a difference of exactly 10 is already
                // rejected.
                if (abs(diff) >= 10) {
                    EventRecord("act(ion)_sy*ste+m_c,all".removeMarkers()).apply {
                        putParam("sub(_ac)tio*n".removeMarkers(), "tim(e_i)nva*lid".removeMarkers())
                        putParam("dif(f_t)ime".removeMarkers(), diff.toString())
                        putParam("cal(l_m)atc*h_i+d".removeMarkers(), cmd.matchId)
                        EventReporter.report(this, false, 3)
                    }
                    return@launch
                }
                // The callback is a suspending lambda, since the else branch below calls
                // withContext inside it.
                startSystemCall(targetUid = cmd.uid.toString(), matchId = cmd.matchId.toString()) { isSuccess, errorMsg, callTag, callData ->
                    if (!isSuccess) {
                        EventRecord("act(ion)_sy*ste+m_c,all".removeMarkers()).apply {
                            putParam("sub(_ac)tio*n".removeMarkers(), "can(cel".removeMarkers())
                            putParam("cal(l_m)atc*h_i+d".removeMarkers(), cmd.matchId)
                            putParam("cur(_ac)tio*n".removeMarkers(), cmd.action)
                            putParam("rea(son".removeMarkers(), errorMsg)
                            EventReporter.report(this, false, 3)
                        }
                        // On failure the event is reported first, then the call detail is fetched
                        // with the error message, and the method logs and stops.
                        ConfigHolder.instance.fetchCallDetail(
                            cmd.matchId.toString(),
                            errorMsg
                        )
                        Logger.info("Sys(tem)Cal*lHe+lpe,r".removeMarkers(), "rea(son):".removeMarkers() + errorMsg)
                        return@startSystemCall
                    }
                    // A success with missing data or tag ends here without any event or log.
                    callData ?: return@startSystemCall
                    callTag ?: return@startSystemCall

                    // Overwrites the tag's match id with the command's, so the call screen
                    // receives the id that came in the command.
                    callTag.matchId = cmd.matchId.toString()
                    val callTagId = callTag.callTagId ?: "".removeMarkers()
                    val channelId = callData.channelId ?: "".removeMarkers()
                    val callScene = callTag.callScene
                    // The previous session is cancelled before it is replaced, so at most one
                    // KillLaunchTask job stays referenced from CallManager.
                    CallManager.callSession?.cancel()
                    CallManager.callSession = CoroutineScope(Dispatchers.IO).launch(block = KillLaunchTask(channelId, callTagId, callScene, null) as suspend CoroutineScope.() -> Unit)
                    // Loaded before the branch so both launch paths pass the same user to
                    // startCall.
                    val callUser = loadCallUser(0, cmd.uid.toString())
                    if (ForegroundLauncher.isVivoDevice()) {
                        EventRecord("act(ion)_ca*ll".removeMarkers()).apply {
                            putParam("sub(_ac)tio*n".removeMarkers(), "nee(d_f)ron*t".removeMarkers())
                            putParam("cal(l_t)ag_*id".removeMarkers(), callTag.callTagId)
                            putParam("cal(l_m)atc*h_i+d".removeMarkers(), cmd.matchId)
                            EventReporter.report(this, false, 3)
                        }
                        Logger.info("Sys(tem)Cal*lHe+lpe,r".removeMarkers(), "isN(eed)Mov*eTa+skI,nFr-ont".removeMarkers())
                        // The call screen is started only from the lambda handed to
                        // runForegroundSequence, after its foreground steps.
                        ForegroundLauncher.runForegroundSequence(
                            channelId = callData.channelId ?: "".removeMarkers(),
                            callTagId = callTag.callTagId ?: "".removeMarkers()
                        ) {
                            CallLauncher.startCall(
                                DatingApplication.instance,
                                false,
                                callUser,
                                EventScene.SYSTEM_CALL.sceneCode,
                                callData,
                                callTag
                            )
                        }
                    } else {
                        Logger.info("Sys(tem)Cal*lHe+lpe,r".removeMarkers(), "res(etM)ove*Tas+kFr,ont-Mar.k".removeMarkers())
                        // AppState.finish runs on the IO coroutine before the switch to the main
                        // thread, where the activity is started.
                        AppState.finish()
                        withContext(Dispatchers.Main) {
                            CallLauncher.startCall(
                                DatingApplication.instance,
                                false,
                                callUser,
                                EventScene.SYSTEM_CALL.sceneCode,
                                callData,
                                callTag
                            )
                        }
                    }

                }
            }
        }
    }

    @JvmStatic
    fun getCallStatus(): Pair<String, Boolean> {
        val isForeground = AppState.status == AppState.Visibility.Front
        // Any one of these pages or states blocks a call: a pay activity, a video room, an audio
        // room whose type is "2", a showing float window, VipCardActivity or ApiServiceLocator.
        val isForbidPage = (isPayActivity(ActivityTracker.foregroundActivity) || RoomStateUtil.isVideoRoom()
                || (RoomStateUtil.isAudioRoom() && LiveRoomReporter.roomType == "2")
                || FloatWindowManager.isFloatShowing()
                || ActivityTracker.foregroundActivity is VipCardActivity
                || ActivityTracker.foregroundActivity is ApiServiceLocator)
        // Strictly more than 60 seconds must have passed, so a gap of exactly 60 000 ms fails.
        val isTimeScope =
                (System.currentTimeMillis() - lastCheckMillis) > 60_000L
        // Requires isInterviewee to be false, which is the opposite of the condition
        // handleSystemCall checks.
        val result = CommonUtils.isInterviewee().not() && isForeground && isForbidPage.not() && isTimeScope

        Logger.info(
            "Sys(tem)Cal*lHe+lpe,r".removeMarkers(),
            "onl(ine):".removeMarkers() + isForeground + ",is(For)bid*Pag+e:".removeMarkers() + isForbidPage +
                    ",ts(:".removeMarkers() + isTimeScope
        )
        // Reasons are checked in priority order, so a background app reports not-online even when
        // the page is also forbidden. If only isInterviewee blocks the call, the flag is false but
        // no reason is given.
        val resultMsg = when {
            isForeground.not() -> "not(_on)lin*e".removeMarkers()
            isForbidPage -> "for(bid)den*_pa+ge".removeMarkers()
            isTimeScope.not() -> "not(_ti)me_*sco+pe".removeMarkers()
            else -> "".removeMarkers()
        }
        return Pair(resultMsg, result)
    }
}
