/*
 * Holds the state of one call and drives it from placing the request to ending it. The
 * CallController callbacks (showCallPage, onAnswer, startVideoCall, onStop) set flags such as
 * isCallStarted, isConnected and isFinished. endCall reads those flags to choose which status,
 * reason and analytics reports to send. endCall runs its body only once, clears isConnected last
 * and then invokes onFinished. Server call history is published through status. End-of-call
 * reporting is launched on GlobalScope, so it is not cancelled together with viewModelScope.
 */
package app.call11

import app.user.UserManager as AccountRole
import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.analytics2.EventRecord
import app.audio2.AppLogger
import app.audio2.CallCounter
import app.audio2.Logs as DebugLog
import app.audio2.FunctionEntrance as FeatureGate
import app.audio2.ToastUtils
import app.call.api.ConfigHolder
import app.call.engine.VideoRtcEngine
import app.call.runtime.CallTimerRunnable
import app.call3.AppState
import app.call3.CallEventReporter
import app.call3.CallStateTracker
import app.call3.CallStatusReporter
import app.call3.PageTracker
import app.call6.CallMessageSender
import app.config8.CallSessionEvent
import app.config8.CallSessionInfo
import app.config8.PageRecord
import app.config8.PageSource
import app.device5.KeyValueStore
import app.log3.FlagDefaults
import app.model2.IntimacyDetail
import app.offline.resource.ListFormatter
import app.offline.resource.LogUtil
import app.privateroom3.LastCallTimeInfo
import app.result.Success
import app.sound.SoundAssets
import app.ui6.MainThreadViewModel
import app.upload3.TimeSync
import app.user.UserManager
import app.util.BooleanAppender as BuilderFlags
import app.log.LogHelper as CallLog
import com.alnera.video.vibe.R
import com.alnera.video.vibe.internal.dialog.DelayedLaunchSuspendLambda
import com.alnera.video.vibe.internal.dialog.ReportDialog
import com.alnera.video.vibe.lib_commons.model.CallExtraInfo
import com.netease.nim.base.common.sound.AVChatSoundPlayer
import flaglog.FlagLogger
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import Slx.UserConfigFileTask as SwitchPrefs
import app.chat.tab.CallReporter as CallRecorder
import app.session2.ViewModelScopes as ScopeProvider
import analytics2.GarveFenUtils as SessionFlags
import app.text.StringDecoder
import app.socket.MessageLogFilter as BuilderText
import app.analytics3.EventTracker as CallTracker
import kotlin.math.roundToInt

/**
 * View model for one call. It implements CallController so the call page's callbacks land here,
 * and it keeps every timestamp as milliseconds from System.currentTimeMillis.
 */
class CallViewModel2 : MainThreadViewModel<Any>(), CallController {
    companion object {
        const val INITIAL_ZERO = 0

        @JvmStatic
        fun showToast(res: Int) {
            // Static so Java callers can show a long toast from a string resource without an
            // instance.
            ToastUtils.showLongToastRes(res)
        }
    }
    // Cached End Chat Reason
    var endReason: CallSessionInfo? = null

    // ================= Self Attributes =================
    var callSession: VideoRtcEngine? = null
    /**
     * Set true by onAnswer and cleared only as the last state change in endCall. Every reason
     * branch of endCall reads it to tell a connected hang-up from a cancel, reject or miss.
     */
    var isConnected: Boolean = false
    /**
     * Guard that makes the body of endCall run once; nothing in this class resets it.
     */
    var isFinished: Boolean = false
    // Call Connected Time
    var connectTime: Long = 0L
    /**
     * Set by reportCall. While it is false, startVideoCall refuses to join a system call.
     */
    var isCallStarted: Boolean = false
    /**
     * Invoked as the final step of endCall, after isConnected has already been set to false.
     */
    var onFinished: (() -> Unit)? = null

    var isInitialized: Boolean = false
    /**
     * Passed to every status report and logged by reportCall. For an unconnected OppositeHangup on
     * a system call, it picks Off over Missed.
     */
    var isHangupSent: Boolean = false
    /**
     * Passed through unchanged to reportCallStart when the call ends.
     */
    var callMode: Int = 0
    /**
     * Fractional seconds, rounded with roundToInt wherever it is reported; for example, 12.5f
     * becomes 13.
     */
    var elapsedSeconds: Float = 0f
    var ringSeconds: Float = 0f
    /**
     * Set by endCall and never cleared here.
     */
    var isEnding: Boolean = false
    @JvmField var isMuted: Boolean = false

    /**
     * The face detection results of this call, comma-separated, oldest first: 0 for a result that
     * found a face, else its time in ms. Worked out from CallVideoFragment, which appends to it
     * while face detection is on (isMuted) and below its limit, and logs it before and after.
     */
    var faceDetectionRecord: String = StringDecoder.decode("")
    /**
     * In endCall, a single call that is hung up before connecting reports Reject instead of
     * Cancel. reportCancelReason sends it as 1 or 0, and showCallPage sends a single call without
     * balance to the pay flow.
     */
    var isSingle: Boolean = false
    var isPrivate: Boolean = false

    /** The caller had balance enough for this call when it was placed (the call arguments' isEnough); set by CallFragment. */
    var mIsEnough: Boolean = false

    /**
     * One-shot: when set, the next call request that CallFragment would send for a call without a
     * channel (codes 4130/4132) is skipped and the flag cleared.
     */
    var skipCallRequest: Boolean = false

    /**
     * Whether the callee was online when the last call request came back without a channel
     * (codes 4130/4132): false only when the answer gave online status 0; left as it was when the
     * answer gave none. Set by the call request's retry step (CallRetryCoroutine).
     */
    @JvmField var peerOnline: Boolean = true
    /**
     * Passed to reportCallStart; it may stay null.
     */
    var roomId: String? = null
    /**
     * Defaults to VIDEO and is passed to the reporting calls in endCall.
     */
    var mediaType: PageRecord = PageRecord.VIDEO
    /**
     * Built once from mediaType when the object is created, so a later change to mediaType does
     * not rebuild it. Its callScene decides the system-call, interview and live-room handling
     * throughout.
     */
    var callExtraInfo = CallExtraInfo(mediaType)

    /** Set once the call's channel has been joined (SessionStartAction, on join success). */
    var hasJoined: Boolean = false

    /** Whether [start] has already posted the call timer. */
    private var timerStarted: Boolean = false

    /**
     * The other party's id. endCall treats it as the peer when it picks the report direction, and
     * setRemoteAudioMuted parses it as an Int.
     */
    var userId: String = StringDecoder.decode("")
    var channelId: String = StringDecoder.decode("")
    /**
     * Stays -1 until it is assigned and is sent as it is by syncServerTime.
     */
    var sessionId: Long = -1L
    /**
     * Stays -1 until it is assigned and is passed to reportCallStart.
     */
    var ringId: Int = -1

    /** The call runs on a free card (the call arguments' isFreeCall); set by CallVideoFragment2 when the engine starts. */
    var isFreeCall: Boolean = false

    /** The id of the call's own message (the call arguments' callId); set by CallVideoFragment2 when the engine starts. */
    var callId: String? = null

    /** The call arguments' isVip; set by CallVideoFragment2 when the engine starts. */
    var isVip: Boolean = false

    val errorCode: MutableLiveData<Int> = MutableLiveData()

    /**
     * Time the object was created, in milliseconds. It is the base of getElapsedMillis and does
     * not depend on connectTime.
     */
    val createTime: Long = System.currentTimeMillis()
    /** The main-looper handler the call timer reschedules itself on (CallTimerRunnable kind 6). */
    val handler: Handler = Handler(Looper.getMainLooper())
    /**
     * Built with this view model and kind 6. Only start posts it.
     */
    val timerRunnable: CallTimerRunnable = CallTimerRunnable(this, 6)

    /** True once [start] has run; SessionStartAction checks it so a repeated join starts nothing. */
    fun isStarted(): Boolean = timerStarted

    /**
     * Starts the call timer: posts [timerRunnable] on [handler], after which it reschedules itself
     * every tick (CallTimerRunnable kind 6).
     */
    fun start() {
        // start does not check this flag itself, so a caller must check isStarted first to avoid
        // posting the runnable twice.
        timerStarted = true
        handler.post(timerRunnable)
    }

    var deviceId: String = StringDecoder.decode("")

    val maxRetryCount: Int = 20
    /**
     * Cleared by onAnswer when the call is answered.
     */
    val isConnecting: AtomicBoolean = AtomicBoolean(false)
    var channelName: String = StringDecoder.decode("")

    /**
     * Writable backing flow; callState exposes the same value read-only.
     */
    val mutableCallState: MutableStateFlow<IntimacyDetail?> = MutableStateFlow(null)
    val callState: StateFlow<IntimacyDetail?> = mutableCallState.asStateFlow()
    /**
     * Starts as null. In this class only fetchCallStatus writes it, on the main thread, and only
     * with a record whose lastCallTime is not empty.
     */
    val mutableStatus: MutableStateFlow<LastCallTimeInfo?> = MutableStateFlow(null)
    val status: StateFlow<LastCallTimeInfo?> = mutableStatus.asStateFlow()

    /**
     * onAnswer stops ringing only while this flag is false; otherwise it only logs.
     */
    val isWaiting = AtomicBoolean(false)
    /**
     * Cleared by endCall.
     */
    val isBusy: AtomicBoolean = AtomicBoolean(false)
    // --- CallService Helper Methods ---

    /**
     * Whole seconds since the call connected (from [connectTime], as endCall reports it); 0 while
     * the call has not connected.
     */
    val duration: Int
        get() = if (connectTime > 0L) ((System.currentTimeMillis() - connectTime) / 1000L).toInt() else 0

    /** True for a call started from a live room (scene LiveCall); the call page then shows its live tip. */
    fun shouldShowLiveTip(): Boolean = callExtraInfo.callScene == PageSource.LiveCall

    /**
     * Counts from creation, so it includes the ringing time. For example, created at 5,000 ms and
     * read at 8,250 ms, it returns 3,250.
     */
    fun getElapsedMillis(): Long {
        return System.currentTimeMillis() - createTime
    }

    /**
     * Logs the target and channel, sends the call message of kind 1 and reports an event that
     * carries the corrected clock. It only reads TimeSync and never changes it.
     */
    fun syncServerTime() {
        val builder = StringBuilder()
        builder.append(StringDecoder.decode("req(ues)t c*all+: t,arg-etU.id:"))
        // Adds the user id and a label to the same builder, so the channel id appended next
        // follows them in the log line.
        BuilderText.appendTexts(builder, userId, "   (cha)nne*lId+:")
        AppLogger.info("iZ", builder.append(channelId).append(' ').toString())
        val emptyText = StringDecoder.decode("")
        val tagId = callExtraInfo.callTagId
        // A null call tag id is sent as an empty string. sessionId goes out as it stands, which is
        // -1 if it was never assigned.
        CallMessageSender.sendCall(1,
            userId, channelId, callExtraInfo, emptyText, 0, sessionId, 0,
            callTypeId = tagId ?: StringDecoder.decode("")
        )
        val params =
            EventRecord(StringDecoder.decode("ago(ra_)req*ues+t_c,all"))
        params.putParam(StringDecoder.decode("cha(t_i)d"), channelId)
        val callTagKey = StringDecoder.decode("cal(l_t)ag_*id")
        // Each LogUtil helper stores one value and returns the key for the next value. The order
        // must stay call tag, then corrected time, then offset, and the key the last helper
        // returns holds the best round trip.
        val callTagId = ListFormatter.LogUtil.putCallTagAndGet(callExtraInfo, params, callTagKey, "yx_(ser)ver*_ti+me")
        // The corrected time is the local clock plus TimeSync.offsetMs; for example, a local
        // 1,000,000 ms with an offset of -250 gives 999,750.
        val fixTimeKey = LogUtil.putLongAndGet(System.currentTimeMillis() + TimeSync.offsetMs, params, callTagId, "yx_(fix)_ti*me")
        params.putParam(
            LogUtil.putLongAndGet(TimeSync.offsetMs, params, fixTimeKey, "yx_(get)_se*rve+r_t,ime-_ap.i_d/ura0tio1n"),
            TimeSync.bestRoundTripMs.toString()
        )
        FlagDefaults.helper.dispatchWithDefaults(params, false, 3)
    }

    /**
     * Requests the call data (channel, token, server time) of an outgoing call that has no channel
     * yet through CallRetryCoroutine (requestCallData, which handles and reports the failure states
     * itself; codes 4130/4132 with a retry time wait and request again) and posts the data as a
     * CallResultEvent: CallFragment.callWaitSuc takes it up and hands the channel to the call
     * session. Nothing is posted when no data comes back.
     */
    suspend fun prepareCall(
        callTagId: String?,
        callType: PageRecord?,
        targetUid: String?,
        isIncoming: Boolean,
        channelId: String?,
        callScene: PageSource?
    ) {
        (CallRetryCoroutine(callTagId, callType, targetUid ?: StringDecoder.decode(""), isIncoming, channelId,
            callScene ?: PageSource.Normal, this, null) as suspend CoroutineScope.() -> Unit)(viewModelScope)
    }

    // ================= Core Helper Methods =================

    fun reportCall() {
        // isCallStarted must be true before startVideoCall, or startVideoCall returns early for
        // system calls without rendering.
        isCallStarted = true
        // stopRinging also calls destroyEngine on the session before the join below.
        stopRinging()
        // Joins only when a session exists. The log and the event below run either way.
        if (callSession != null) {
            startVideoCall(true)
        }

        val builder = StringBuilder()
        builder.append(StringDecoder.decode("isC(omi)ng:"))
        BuilderFlags.appendFlag(builder, isSingle, ",is(Sin)gle*Roo+m:")
        // The finished text ends with isHangupSent and is used both for the log and for the event
        // parameter.
        val callInfo = builder.append(isHangupSent).toString()
        AppLogger.info("iZ", StringDecoder.decode("agr(eeS)ysC*all+ ") + callInfo)

        // EventReport
        val params =
            EventRecord(StringDecoder.decode("act(ion)_ca*ll"))
        val callTagKey = StringDecoder.decode("cal(l_t)ag_*id")
        // The returned key holds the call scene's value, which is null when no scene is set.
        val callTagId = ListFormatter.LogUtil.putCallTagAndGet(callExtraInfo, params, callTagKey, "Cal(lSc)ene")
        params.putParam(callTagId, callExtraInfo.callScene?.value)
        params.putParam(StringDecoder.decode("par(am"), callInfo)
        FlagDefaults.helper.dispatchWithDefaults(params, false, 3)
    }

    /**
     * Ends the call once: stops ringing, reports the end reason and notifies [onFinished].
     */
    fun endCall(reason: CallSessionInfo, messageRes: Int?) {
        // This runs before the guard, so a repeated endCall still stops the sound player and
        // destroys the engine, while everything after the guard runs once.
        stopRinging()
        if (isFinished) {
            return
        }
        // Set before any reporting, so any call back into endCall from the steps below returns at
        // the guard.
        isFinished = true
        isBusy.set(false)
        // Raised once for each call that actually finishes.
        CallCounter.finishedCount++
        isEnding = true
        endReason = reason
        val tracker = CallStateTracker.getInstance()
        val action = StringDecoder.decode("fin(ish)Cal*l")
        val callTagId = callExtraInfo.callTagId
        // A missing call tag id is passed as an empty string.
        tracker.setAvChatState(action, callTagId ?: StringDecoder.decode(""), false)
        PageTracker.resetLastPage()
        // For example, 7.6f becomes 8. The same value goes to the log and to reportCallStart.
        val waitSeconds = elapsedSeconds.roundToInt()
        CallLog.logFlag(
            StringBuilder().append(StringDecoder.decode("dq-(cal)l f*ini+sh ,cal-l 4. re/aso0n ")).append(reason)
                .append(StringDecoder.decode(",wa(itS)eco*nd=")).append(waitSeconds)
                .append(StringDecoder.decode(",is(Cal)lEs*tab+lis,hed-=")),
            isConnected, "iZ"
        )
        // Receives isConnected before it is cleared at the end of this method.
        CallRecorder.reportCallStart(
            userId, channelId, waitSeconds, callMode, mediaType, reason, isConnected, isSingle, roomId, ringId,
            isPrivate, callExtraInfo
        )
        // Only a call that connected, shown by a set connectTime, gets the after-answer report.
        if (connectTime > 0L) {
            // HangUp and OppositeHangup each map to their own type string. ServiceBan and both
            // timeouts share one string, and every other reason uses its enum name.
            val type = when (reason) {
                CallSessionInfo.HangUp -> StringDecoder.decode("han(g_u)p")
                CallSessionInfo.OppositeHangup -> StringDecoder.decode("be_(han)ged*_up")
                CallSessionInfo.ServiceBan,
                CallSessionInfo.IncomingTimeout,
                CallSessionInfo.OutGoingTimeout -> StringDecoder.decode("ove(rti)me")
                else -> reason.name
            }
            // Raw milliseconds as text, unlike the whole seconds of the duration property; 65,400
            // ms is sent as "65400".
            val duration = (System.currentTimeMillis() - connectTime).toString()
            val tag = SessionFlags.getUserRoleKey()
            // For an anchor the report runs from the own uid to the peer; for anyone else it runs
            // from the peer to the own uid.
            val from = if (AccountRole.isAnchor()) UserManager.getUid() else userId
            val to = if (AccountRole.isAnchor()) userId else UserManager.getUid()
            val tagId = callExtraInfo.callTagId
            CallTracker.logAfterAnswerPage(duration, type, tag, from, to, tagId ?: StringDecoder.decode(""))
        }
        callSession?.stopLocalVideo()
        // When the translation switch is on and gate 6 does not match, a stored switch value is
        // set to false.
        if (SessionFlags.isTranslationCallSwitchOn() && !FeatureGate.matches(6)) {
            val store = SwitchPrefs.store
            val key = StringDecoder.decode("tra(nsl)ati*on_+cal,l_s-wit.ch")
            store.put(false, key)
        }
        // The End event, the call-end event and the camera log are sent only for a call that
        // connected.
        if (isConnected) {
            val channel = channelId
            val target = userId
            val tagIdValue = callExtraInfo.callTagId
            val tagId = tagIdValue ?: StringDecoder.decode("")
            val device = deviceId
            // Join times are in seconds and keyed by channel. With no entry, duration stays -1; a
            // join at 1,000 s and a current time of 1,090 s gives 90.
            val joinTime = CallStatusReporter.joinTimes[channel] ?: -1L
            var duration = -1L
            if (joinTime != -1L) {
                duration = System.currentTimeMillis() / 1000 - joinTime
            }
            val now = System.currentTimeMillis() / 1000
            // GlobalScope keeps the End report running after the view model is cleared and
            // viewModelScope is cancelled.
            GlobalScope.launch(
                block = CallEventReporter(
                    CallSessionEvent.End, reason, channel, duration.toInt(), now, target, device, tagId, null
                ) as suspend CoroutineScope.() -> Unit
            )
            val endParams = EventRecord(StringDecoder.decode("cal(l_e)nd"))
            androidx.appcompat.app.EW.qD("cha(nne)lId", endParams, channel, "cal(l_t)ag_*id", tagId)
            FlagDefaults.helper.dispatchWithDefaults(endParams, false, 3)
            val name = channelName
            val session = callSession
            // Logs one of two values, chosen by whether the session is still joined.
            CallTracker.logCameraUse(
                null, name,
                StringDecoder.decode(if (session != null && session.isJoined()) "ope(n" else "clo(se"), 1
            )
        }
        // Each branch below reads isConnected before it is cleared, and it can show a toast, send
        // a reason command and report a status.
        when (reason) {
            CallSessionInfo.HangUp -> {
                if (isConnected) {
                    reportCancelReason(StringDecoder.decode("han(gup"))
                    showToast(R.string.ief)
                    val target = userId
                    val shownIds = ReportDialog.shownUserIds
                    // The report dialog is scheduled only once for each peer, only when no dialog
                    // is showing, and never for an anchor.
                    if (!shownIds.contains(target) && !ReportDialog.isShowing && !AccountRole.isAnchor()) {
                        shownIds.add(target)
                        ReportDialog.endChatCount++
                        val count = ReportDialog.endChatCount
                        // The count is raised and stored before the dialog is scheduled.
                        KeyValueStore.getInstance().putInt(count, StringDecoder.decode("end(_ch)at_*num"))
                        (null as DebugLog.Printer?)?.print(
                            ReportDialog.logTag,
                            StringDecoder.decode("end(_ch)at_*num+: ") + ReportDialog.endChatCount + " " +
                                ReportDialog.showThreshold + StringDecoder.decode(" \n (ids): ") + shownIds
                        )
                        val showJob = ReportDialog.showJob
                        // Cancels an active pending show job, so at most one delayed launch is
                        // waiting.
                        if (showJob != null && showJob.isActive) {
                            ReportDialog.showJob?.cancel(null)
                        }
                        // Runs on GlobalScope, and the job is kept in ReportDialog.showJob so a
                        // later hang-up can cancel it.
                        ReportDialog.showJob = GlobalScope.launch(block = DelayedLaunchSuspendLambda(2, null) as suspend CoroutineScope.() -> Unit)
                    }
                } else if (!isSingle && !isSystemCall()) {
                    // An unconnected call that is neither single nor a system call reports Cancel.
                    // A single or system call falls through to Reject below.
                    reportCancelReason(StringDecoder.decode("can(cel"))
                    CallStatusReporter.report(
                        CallStatusReporter.Status.Cancel, elapsedSeconds.roundToInt(), channelId,
                        CallSessionInfo.HangUp, isHangupSent, userId, mediaType,
                        callExtraInfo.callScene, matchId = callExtraInfo.matchId
                    )
                } else {
                    reportCancelReason(StringDecoder.decode("rej(ect"))
                    CallStatusReporter.report(
                        CallStatusReporter.Status.Reject, elapsedSeconds.roundToInt(), channelId,
                        CallSessionInfo.HangUp, isHangupSent, userId, mediaType,
                        callExtraInfo.callScene, matchId = callExtraInfo.matchId
                    )
                }
            }
            CallSessionInfo.OppositeHangup -> {
                if (messageRes != null) {
                    showToast(messageRes)
                }
                if (!isConnected) {
                    // For example, a call that is not single, is a system call and has
                    // isHangupSent false reports Missed. The same call with isHangupSent true
                    // reports Off.
                    if (!isSingle && (!isSystemCall() || isHangupSent)) {
                        CallStatusReporter.report(
                            CallStatusReporter.Status.Off, elapsedSeconds.roundToInt(), channelId,
                            CallSessionInfo.OppositeHangup, isHangupSent, userId, mediaType,
                            callExtraInfo.callScene, matchId = callExtraInfo.matchId
                        )
                    } else {
                        CallStatusReporter.report(
                            CallStatusReporter.Status.Missed, elapsedSeconds.roundToInt(), channelId,
                            CallSessionInfo.OppositeHangup, isHangupSent, userId, mediaType,
                            callExtraInfo.callScene, matchId = callExtraInfo.matchId
                        )
                    }
                }
            }
            // The reason command is always sent; the toast appears only for a connected call.
            CallSessionInfo.ServiceBan -> {
                reportCancelReason(StringDecoder.decode("han(gup"))
                if (isConnected) {
                    showToast(R.string.ief)
                }
            }
            // Reports Missed only when the call never connected. The reason command is sent in
            // both cases.
            CallSessionInfo.IncomingTimeout -> {
                if (!isConnected) {
                    CallStatusReporter.report(
                        CallStatusReporter.Status.Missed, elapsedSeconds.roundToInt(), channelId,
                        CallSessionInfo.IncomingTimeout, isHangupSent, userId, mediaType,
                        callExtraInfo.callScene, matchId = callExtraInfo.matchId
                    )
                }
                reportCancelReason(StringDecoder.decode("tim(e_o)ut"))
            }
            // Reports Cancel only when the call never connected. The toast and the reason command
            // are sent in both cases.
            CallSessionInfo.OutGoingTimeout -> {
                if (!isConnected) {
                    CallStatusReporter.report(
                        CallStatusReporter.Status.Cancel, elapsedSeconds.roundToInt(), channelId,
                        CallSessionInfo.OutGoingTimeout, isHangupSent, userId, mediaType,
                        callExtraInfo.callScene, matchId = callExtraInfo.matchId
                    )
                }
                reportCancelReason(StringDecoder.decode("tim(e_o)ut"))
                showToast(R.string.fz4)
            }
            // Reports Cancel whether or not the call connected.
            CallSessionInfo.NoMoneyFinish -> {
                reportCancelReason(StringDecoder.decode("rej(ect"))
                CallStatusReporter.report(
                    CallStatusReporter.Status.Cancel, elapsedSeconds.roundToInt(), channelId,
                    CallSessionInfo.NoMoneyFinish, isHangupSent, userId, mediaType,
                    callExtraInfo.callScene, matchId = callExtraInfo.matchId
                )
            }
            // Shows only the given message, when there is one; nothing is reported.
            CallSessionInfo.MsgError -> {
                if (messageRes != null) {
                    showToast(messageRes)
                }
            }
            // Same handling as ServiceBan: the reason command is always sent, and the toast
            // appears only when connected.
            CallSessionInfo.OppositeOffline -> {
                reportCancelReason(StringDecoder.decode("han(gup"))
                if (isConnected) {
                    showToast(R.string.ief)
                }
            }
            CallSessionInfo.AccountLogout,
            CallSessionInfo.UnknownFinish -> {
                // No status report here. Only the reason command changes: one for connected calls,
                // another for single calls, and a third for all others.
                if (isConnected) {
                    reportCancelReason(StringDecoder.decode("han(gup"))
                } else if (isSingle) {
                    reportCancelReason(StringDecoder.decode("rej(ect"))
                } else {
                    reportCancelReason(StringDecoder.decode("can(cel"))
                }
            }
            // A connected call sends only a reason command. An unconnected one reports Cancel and
            // then sends a different command.
            CallSessionInfo.PhoneCall -> {
                if (isConnected) {
                    reportCancelReason(StringDecoder.decode("han(gup"))
                } else {
                    CallStatusReporter.report(
                        CallStatusReporter.Status.Cancel, elapsedSeconds.roundToInt(), channelId,
                        CallSessionInfo.PhoneCall, isHangupSent, userId, mediaType,
                        callExtraInfo.callScene, matchId = callExtraInfo.matchId
                    )
                    reportCancelReason(StringDecoder.decode("rej(ect"))
                }
            }
            // Only a toast. Reasons not listed here trigger nothing in this block.
            CallSessionInfo.JoinChannelTimeOut -> showToast(R.string.ies)
            else -> {
            }
        }
        // Cleared after all branches have read it, so onFinished sees a disconnected call.
        isConnected = false
        onFinished?.invoke()
    }

    /**
     * Determine if it is an interview party 1v1 call scenario
     */
    fun isInterviewEligible(): Boolean {
        // These debug logs do not affect the result.
        AppLogger.debug("iZ", StringDecoder.decode("cal(l s)cen*e ") + callExtraInfo.callScene)
        AppLogger.debug("iZ", StringDecoder.decode("cal(lEx)tra*Inf+o.a,nch-orT.ype/ ") + callExtraInfo.anchorType)
        AppLogger.debug("iZ", StringDecoder.decode("nam(edS)tat*us ") + UserManager.currentUserInfo()?.namedStatus)
        // True only for the Interview scene with an anchor type other than party_anchor. With gate
        // 0 matching and namedStatus 2 the result is false; with namedStatus 1 or no user info it
        // is true.
        return PageSource.Interview == callExtraInfo.callScene
                && callExtraInfo.anchorType != "party_anchor"
                && !(FeatureGate.matches(0) && UserManager.currentUserInfo()?.namedStatus == 2)
    }

    /**
     * Fetches the call record between the own uid and the peer in the scope from ScopeProvider. A
     * failed fetch leaves status unchanged.
     */
    fun fetchCallStatus() {
        ScopeProvider.scopeOf(this).launch {
            val callService = ConfigHolder.lazyInstance.value
            val result = callService.fetchCallRecord(UserManager.getUid(), userId)
            if (result is Success) {
                val rsp = result.value
                // Writes the flow on the main thread.
                withContext(Dispatchers.Main) {

                    if (!rsp.lastCallTime.isNullOrEmpty()) {
                        mutableStatus.value = rsp
                    }
                }
            }
        }
    }

    /**
     * Logs the command and sends it with isSingle as 1 or 0. A null command is passed on as null.
     */
    fun reportCancelReason(cmd: String?) {
        LogUtil.logWarning(
            "cal(l c)anc*el +rea,son- ", cmd, "iZ"
        )
        val singleInt = if (isSingle) 1 else 0
        CallMessageSender.sendCallWithTag(
            userId, channelId, callExtraInfo, cmd,
            singleInt, 0, null
        )
    }

    /**
     * Stops the shared sound player and destroys the session's engine, if a session exists.
     */
    fun stopRinging() {
        AVChatSoundPlayer.instance().stop()
        callSession?.destroyEngine()
        AppLogger.info("iZ", StringDecoder.decode("dq-(cal)l o*nSt+opE,ffe-ct .1"))
    }

    fun isSystemCall(): Boolean {
        // A null scene gives false.
        return callExtraInfo.callScene == PageSource.SYS_CALL
    }

    // ================= Interface Implementation =================

    override fun onStart() {
        // Leaves the channel when a session exists.
        callSession?.leaveChannel()
    }

    override fun onStop() {
        // Marks the hang-up in AppState only while the app is in the background.
        if (AppState.isBackgrounded) {
            AppState.useHangup = true
        }
        val builder = StringBuilder()
        builder.append(StringDecoder.decode("onH(ang)upC*lic+k (,isC-all.Est/abl0ish1ed 2= "))
        BuilderFlags.appendFlag(builder, isConnected, ", i(sCo)min*g =+ ")
        AppLogger.info("iZ", builder.append(isSingle).append(')').toString())
        // Every stop goes through the HangUp handling of endCall.
        endCall(CallSessionInfo.HangUp, null)
    }

    override fun startVideoCall(preload: Boolean) {
        AppLogger.info("iZ", StringDecoder.decode("onS(tar)tVi*deo+Cal,l"))
        // Returns early only when the call has not started and is a system call. Other calls
        // always continue.
        if (!isCallStarted) {
            if (isSystemCall()) {
                AppLogger.info("iZ", StringDecoder.decode("sys(tem) ca*ll +not, au-to .ans/wer"))
                return
            }
        }
        // With no session, nothing is joined and no preload runs.
        callSession?.joinLastChannel()
        if (preload) {
            callSession?.preloadLastChannel()
        }
        // Interview calls fetch the auth token without waiting. The fetch runs in viewModelScope
        // and is cancelled with it.
        if (callExtraInfo.callScene == PageSource.Interview) {
            viewModelScope.launch {
                callSession?.fetchAuthToken()
            }
        }
    }

    override fun setMicMuted(muted: Boolean) {
        AppLogger.info("iZ", StringDecoder.decode("cal(l a)udi*o m+ute, ") + muted)
        // The event carries muted as text and is sent before the local audio is muted.
        val params =
            EventRecord(StringDecoder.decode("vid(eo_)cal*l_m+ute"))
        params.putParam(StringDecoder.decode("ext(0"), muted.toString())
        FlagDefaults.helper.dispatchWithDefaults(params, false, 3)
        callSession?.setAudioMuted(muted)
    }

    override fun showCallPage(callId: Int, context: Context) {
        // Resets AppState and then blocks auto-answer before any path below runs.
        AppState.resetState()
        AppState.skipAutoAnswer = true
        if (isSingle) {
            // A single call without balance enough (mIsEnough) only launches the pay flow here and
            // returns. Neither reportCall nor startVideoCall runs on this path.
            if (!mIsEnough) {
                viewModelScope.launch(block = VideoCallCoroutine(this, context, callId, null) as suspend CoroutineScope.() -> Unit)
                return
            }
        }

        // System calls go through reportCall, which sets isCallStarted before it calls
        // startVideoCall. Other calls start only when a session exists and skip the reportCall
        // event.
        if (isSystemCall()) {
            reportCall()
        } else if (callSession != null) {
            startVideoCall(true)
        }
    }

    override fun onAnswer() {
        // Marks the call as connected and stops the connecting state. isConnected stays true until
        // endCall clears it.
        isConnecting.set(false)
        isConnected = true
        callSession?.setClientRole(SoundAssets.ringSoundId)
        callSession?.setClientRole(SoundAssets.connectingSoundId)

        // Ringing stops only when isWaiting is false.
        if (!isWaiting.get()) {
            isWaiting.set(false)
            stopRinging()
        } else {
            AppLogger.info("iZ", StringDecoder.decode("dq-(cal)l i*sRi+ngN,oEn-oug.hMo/ney"))
        }

    }

    override fun setRemoteAudioMuted(muted: Boolean) {
        FlagLogger.log("cal(l l)oca*l a+udi,o m-ute. ", StringBuilder(), muted, "iZ")
        try {
            // userId is parsed as an Int. A non-numeric id throws NumberFormatException, which is
            // caught, and nothing is muted.
            callSession?.setRemoteStreamMuted(userId.toInt(), muted)
        } catch (e: Exception) {
        }
    }

    override fun getCallState(): PageSource {
        // A call with no scene is treated as Normal.
        return callExtraInfo.callScene ?: PageSource.Normal
    }


}
