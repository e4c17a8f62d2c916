/*
 * Reports a private room call's actions to the server and publishes call events to observers.
 * reportAction records timing analytics for BEGIN and PREPARE, then sends the action through
 * endCall up to three times, stopping at the first success. A successful BEGIN schedules
 * CallCountdownTask on a Timer, and restartCallJob swaps countdownJob for a fresh reportCallEvent
 * request that carries beginTimeMillis. Events pass through emitEvent into eventFlow and reach
 * observers via sharedEvents. onCleared cancels the timer and countdownJob.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.audio2.Logger
import app.call3.CallStateTracker
import app.di.service.ServiceHolder
import app.flow.EventFlow
import app.storage.buildJsonString
import androidx.lifecycle.viewModelScope as vmScope
import app.model4.StringPair
import app.privateroom3.PrivateRoomAction
import app.privateroom3.PrivateRoomEndReason
import app.privateroom3.PrivateRoomAgoraReportAction as PrivateRoomEvent
import app.result.Failure
import app.result.Success
import app.rtc2.RtcController
import app.rtc2.RtcManager
import app.text.AppHelper
import app.tracking.DefaultAnalyticsDispatcher as EventTracker
import app.user.SessionHolder
import com.alnera.video.vibe.data.model.privat.PrivateRoomCallInfo
import com.alnera.video.vibe.data.model.privat.PrivateRoomUserInfo
import app.coroutine.intrinsics.CommonUtils
import java.util.Timer
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.shareIn

class PrivateRoomCallViewModel : ViewModel() {
    @JvmField
    val eventLock = RtcController()

    var connected = false

    var hangupSent = false

    /**
     * 当前uid
     */
    val uid = SessionHolder.getUid()

    /**
     * 获取房间信息
     */
    var callInfo: PrivateRoomCallInfo? = null


    /**
     * 发出 BEGIN 动作的时间
     */
    var beginTimeMillis = 0L

    /**
     * 流程开始启动时间
     */
    var startTime = 0L

    var elapsedMillis = 0L

    var lastReportMillis = 0L

    /**
     * eventFlow is the only source of sharedEvents; emitEvent is the only writer shown.
     */
    val eventFlow = object : EventFlow<StringPair>(0) {}

    /**
     * 对外共享的事件流
     */
    val sharedEvents = eventFlow.shareIn(
        scope = viewModelScope, started = SharingStarted.Lazily, replay = 0
    )

    /**
     * kotlin.lazy caches its first result, so reading this while callInfo is still null fixes it
     * at null, and userInfoFlow then never emits.
     */
    val roomIdLazy = kotlin.lazy {
        callInfo?.getSelfInfo()
    }
    val peerIdLazy = kotlin.lazy {
        callInfo?.getOtherInfo()
    }
    /**
     * The (local, remote) pair of user infos the call screen binds, emitted once; nothing is
     * emitted unless both roomIdLazy and peerIdLazy hold an info. When isSameUser(uid) holds the
     * local slot shows the robot profile (outside interviewee mode, when the call has one) or else
     * the peer info, and the remote slot the own info; otherwise local shows the own info and
     * remote the robot profile or the peer info under the same rule.
     */
    val userInfoFlow: Flow<Pair<PrivateRoomUserInfo, PrivateRoomUserInfo>> = flow {
        // Returning from the flow builder completes the flow without emitting, so collectors
        // receive nothing rather than a partial pair.
        val selfInfo = roomIdLazy.value ?: return@flow
        val peerInfo = peerIdLazy.value ?: return@flow
        val robotInfo = callInfo?.robotInfo
        // The robot profile replaces the peer only outside interviewee mode and only when callInfo
        // carries one.
        val otherInfo = if (!CommonUtils.isInterviewee() && robotInfo != null) robotInfo else peerInfo
        emit(if (isSameUser(uid)) otherInfo to selfInfo else selfInfo to otherInfo)
    }

    /**
     * Recomputed from the current callInfo on every read, so it follows later assignments to
     * callInfo.
     */
    val callId: String
        get() = callInfo?.channel ?: AppHelper.removeMarkers("")

    val callDuration: Long
        get() = callInfo?.getOtherUid() ?: 0L

    private var countdownJob: Job? = null
    private var callTimer: Timer? = null

    /**
     * Marked volatile so a new period written on one thread is seen by the next reader, whether
     * that is the Timer schedule below or the log in restartCallJob.
     */
    @Volatile
    private var timerPeriodMillis: Long = 5000L


    /**
     * 发送到服务器，失败时最多重试3次
     */
    @JvmOverloads
    fun reportAction(
        action: PrivateRoomAction,
        pReason: PrivateRoomEndReason = PrivateRoomEndReason.PRIVATE_ROOM_END_REASON_NONE,
        pId: String = callInfo?.roomCallId ?: AppHelper.removeMarkers(""),
    ) {
        // For BEGIN, with startTime 1000 and a current time of 4000, preparelength is 3000 ms;
        // activeLength stays 0 when callInfo is null. beginTimeMillis is set before the launch
        // below, so endCall and later reportCallEvent requests carry it.
        if (action == PrivateRoomAction.PRIVATE_ROOM_ACTION_BEGIN) {
            val preparelength = System.currentTimeMillis() - startTime
            var activeLength = 0L
            callInfo?.run {
                activeLength = System.currentTimeMillis() - (callInfo?.startTs ?: 0L)
            }
            beginTimeMillis = System.currentTimeMillis()
            emitEvent(StringPair(AppHelper.removeMarkers("eve(nt_)beg*in")))
            EventTracker.track(
                AppHelper.removeMarkers("pri(vat)e_b*egi+n"),
                params = buildJsonString {
                    addProperty(AppHelper.removeMarkers("cos(t_t)s"), activeLength)
                    addProperty(AppHelper.removeMarkers("ini(t_t)s"), preparelength)
                }
            )
        } else if (action == PrivateRoomAction.PRIVATE_ROOM_ACTION_PREPARE) {
            // PREPARE only tracks the time since startTime; it does not touch beginTimeMillis.
            val preparetime = System.currentTimeMillis() - startTime
            EventTracker.track(
                AppHelper.removeMarkers("pri(vat)e_p*rep+are"),
                params = buildJsonString {
                    addProperty(AppHelper.removeMarkers("cos(t_t)s"), preparetime)
                }
            )
        }

        (if (action == PrivateRoomAction.PRIVATE_ROOM_ACTION_HANGUP) CoroutineScope(Dispatchers.IO) else vmScope).launch {
            // times takes the values 0, 1 and 2; the loop moves on after any failure or caught
            // exception and leaves early only through return@launch on Success.
            repeat(3) { times ->
                Logger.logInfo(
                    TAG,
                    AppHelper.removeMarkers("rep(ort) ac*tio+n:") + action
                            + AppHelper.removeMarkers(",ro(omC)all*Id:") + pId
                )
                try {
                    val result = ServiceHolder.getService().endCall(
                        pId, action, beginTimeMillis,
                        System.currentTimeMillis(), pReason, AppHelper.removeMarkers("")
                    )

                    when (result) {
                        is Success<*> -> {
                            val result = result.value as PrivateRoomCallInfo
                            if (action == PrivateRoomAction.PRIVATE_ROOM_ACTION_BEGIN) {
                                EventTracker.track(
                                    AppHelper.removeMarkers("pri(vat)e_h*ear+t"),
                                    params = buildJsonString {
                                        addProperty(AppHelper.removeMarkers("rep(eat)_ti*mes"), times)
                                    }
                                )

                                // The old timer and job are cancelled first, so a repeated
                                // successful BEGIN leaves one timer; the task runs at once and
                                // then every timerPeriodMillis, 5000 ms unless changed.
                                callTimer?.cancel()
                                countdownJob?.cancel()
                                countdownJob = null
                                Timer().also { callTimer = it }
                                    .schedule(CallCountdownTask(this@PrivateRoomCallViewModel), 0, timerPeriodMillis)
                            }
                            /***
                             * 如果是挂断操作，处理完成后抛出结束事件
                             */
                            if (action == PrivateRoomAction.PRIVATE_ROOM_ACTION_HANGUP)
                                emitEvent(StringPair(AppHelper.removeMarkers("eve(nt_)han*g_u+p")))
                            return@launch
                        }

                        is Failure<*> -> if (result.error !is CancellationException) {
                            // A Failure caused by cancellation skips tracking, the hangup event
                            // and logging, and the loop simply tries again.
                            if (action == PrivateRoomAction.PRIVATE_ROOM_ACTION_BEGIN) {
                                EventTracker.track(
                                    AppHelper.removeMarkers("pri(vat)e_b*egi+n_e,rro-r"), buildJsonString {
                                        addProperty(AppHelper.removeMarkers("rep(eat)_ti*mes"), times)
                                    }
                                )
                            }
                            /***
                             * 如果是挂断操作，处理完成后抛出结束事件
                             */
                            if (action == PrivateRoomAction.PRIVATE_ROOM_ACTION_HANGUP && times == 2)
                                // After failures the hangup event is emitted only on the third
                                // attempt (times == 2), so observers see it once; attempts that
                                // end in the catch below never emit it.
                                emitEvent(StringPair(AppHelper.removeMarkers("eve(nt_)han*g_u+p")))
                            Logger.logInfo(
                                TAG,
                                AppHelper.removeMarkers("rep(ort) er*ror+ ac,tio-n:") + action
                                        + AppHelper.removeMarkers(",ms(g:") + result.error.message
                            )
                        }
                    }
                } catch (e: Exception) {
                    // Any exception thrown by endCall is only logged, and the loop goes on to its
                    // next attempt.
                    Logger.logInfo(
                        TAG,
                        AppHelper.removeMarkers("rep(ort) er*ror+ ac,tio-n:") + action
                                + AppHelper.removeMarkers(",ms(g:") + e.message
                    )
                }
            }
        }
    }

    /**
     * 上报房间事件
     */
    fun observeError(vEvent: PrivateRoomEvent) {
        // Fire-and-forget on viewModelScope: only non-cancellation failures are logged, and a
        // success is ignored.
        vmScope.launch {
            when (val response = ServiceHolder.getService().reportRoomEvent(vEvent)) {
                is Failure<*> -> if (response.error !is CancellationException) Logger.logInfo(
                    TAG,
                    AppHelper.removeMarkers("rep(ort) ag*ora+ e:") + response.error
                )

                else -> {}
            }
        }
    }


    fun emitEvent(event: StringPair) {
        try {
            // Emit errors are caught here, so callers such as reportAction never see them;
            // cancellation is logged separately from other errors.
            eventFlow.emit(event)
        } catch (e: Exception) {
            if (e is CancellationException) {
                Logger.logInfo(TAG, AppHelper.removeMarkers("cha(nne)l c*los+e"))
            } else {
                Logger.logInfo(TAG, AppHelper.removeMarkers("eve(nt )sen*d f+ail, e:") + e)
            }
        }
    }

    /**
     * The user shown as the call's other party: the robot first unless [isSelf], then the caller if
     * an anchor, else the callee (PrivateRoomCallInfo.resolveInfo); null before callInfo is set.
     */
    fun findUser(isSelf: Boolean): PrivateRoomUserInfo? = callInfo?.resolveInfo(isSelf)

    fun isSameUser(userId: String): Boolean {
        // The uid is compared as text; without callee info the right side becomes the string
        // "null".
        return userId == (callInfo?.calleeInfo?.userInfo?.uid).toString()
    }

    override fun onCleared() {
        // Only the timer and countdownJob are stopped here; a HANGUP report already running in its
        // own IO scope carries on.
        callTimer?.cancel()
        countdownJob?.cancel()
        countdownJob = null
        Logger.logInfo(TAG, AppHelper.removeMarkers("cle(ar"))
    }

    companion object {
        @JvmField
        val TAG: String = AppHelper.removeMarkers("xhs(-") + PrivateRoomCallViewModel::class.java.simpleName

        /**
         * 取消上一个任务，重新启动周期上报任务
         */
        fun restartCallJob(vm: PrivateRoomCallViewModel, countDown: String) {
            // The volume level is read once, so the request sent below carries the value from the
            // moment of the restart.
            val level = RtcManager.maxVolume
            Logger.logInfo(
                TAG, AppHelper.removeMarkers("hea(rtb)eat* ti+me:") + vm.timerPeriodMillis
                        + AppHelper.removeMarkers(",ca(llI)d:") + countDown
                        + AppHelper.removeMarkers(",li(veM)axV*olu+me=") + level
            )
            // Cancelling first keeps at most one reportCallEvent request from this path in flight;
            // each call replaces an unfinished earlier one.
            vm.countdownJob?.cancel()
            // The request runs in the ViewModel's viewModelScope, so it stops when the ViewModel
            // is cleared, and its result is not checked.
            vm.countdownJob = vm.vmScope.launch {
                ServiceHolder.getService().reportCallEvent(countDown, vm.beginTimeMillis, System.currentTimeMillis(), level)
            }
        }

        fun isFeatureEnabled(): Boolean {
            // Reads avChatActive from CallStateTracker.instance alone; no state of any
            // PrivateRoomCallViewModel is involved.
            return CallStateTracker.instance.avChatActive.get()
        }
    }
}
