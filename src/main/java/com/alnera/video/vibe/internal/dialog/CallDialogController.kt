/*
 * Drives an incoming-call prompt: an event-bus notification carrying a CallSnapshot builds and
 * shows an accept/reject dialog, starts a ringtone and runs a coroutine that counts seconds up to
 * a limit from the call controller. Accepting, rejecting, a remote Cancel, the countdown running
 * out and detaching each end the prompt by cancelling that job, dismissing the dialog and stopping
 * the ringtone. Outcomes where the call was not accepted go through reportCallEvent, which
 * notifies the call controller and sends a call message. The paths share currentCall, handled,
 * elapsedSeconds and timeoutJob, and they coordinate only through these fields.
 */
package com.alnera.video.vibe.internal.dialog

import android.app.Dialog
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import app.analytics2.EventRecord
import app.analytics3.Analytics
import app.audio.AudioPlayer2
import app.audio2.Logger
import app.call2.CallEndEvent
import app.call2.CallOperationEvent
import app.call3.CallEndType as CallResult
import app.call3.CallStateTracker
import app.call6.CallMessageSender
import app.config8.CallEventType
import app.config8.CallSessionInfo
import app.config8.PageSource
import app.core2.CoreApplication
import app.eventbus.BindEventBus
import app.eventbus.EventBus
import androidx.lifecycle.lifecycleScope
import app.live.message.NotificationCmdAck
import app.live3.LifecycleCallback
import app.locator.Services
import app.log3.FlagDefaults
import org.greenrobot.eventbus.Subscribe
import app.obvoro.createCallDialog
import app.storage.ActivityUtils
import app.text.StringDecoder
import app.ui6.ViewLifecycleComponent
import app.user.UserManager
import call.snapshot.CallSnapshot
import chat.navigation.CallController
import com.alnera.video.vibe.lib_commons.model.CallData
import com.alnera.video.vibe.lib_commons.model.CallExtraInfo
import com.alnera.video.vibe.lib_commons.model.CallUser
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.ThreadMode

@BindEventBus
class CallDialogController(
    layout: ConstraintLayout,
    lifecycleOwner: LifecycleOwner,
    isVideoCall: Boolean,
) : ViewLifecycleComponent(layout, lifecycleOwner, true) {
    /**
     * Resolved once, when the component is constructed, and shared by every call this component
     * handles.
     */
    private val callRepository =
        Services.ResourceHelper.requireService(CallController::class.java)
    /**
     * Resolved only on the first "v2" accept or reject. LazyThreadSafetyMode.NONE does no locking,
     * so this lazy value relies on being reached from a single thread.
     */
    private val serviceLazy = lazy(LazyThreadSafetyMode.NONE) {
        Services.ResourceHelper.requireService(LifecycleCallback::class.java)
    }
    private var ringtonePlayer: AudioPlayer2? = null
    private var timeoutJob: Job? = null
    /**
     * Set from each incoming notification and cleared on reject, on timeout and on a matching
     * Cancel. Accepting leaves it set, with handled true.
     */
    private var currentCall: CallSnapshot? = null
    private val isVideoCall = isVideoCall
    private var callDialog: Dialog? = null
    /**
     * Incremented once per second by the countdown and passed to every report, so a report made
     * during the countdown carries the seconds rung so far.
     */
    private var elapsedSeconds = 0
    /**
     * True once the call is accepted, either in onAccept or through the follow-up notification. It
     * suppresses Missed reports, suppresses the hangup on detach and selects the quiet branch for
     * a remote Cancel.
     */
    private var handled = false

    /**
     * Ends a call that was not taken. It stops the ringtone, clears the tracker state and passes
     * every outcome to placeCall, then adds type-specific work. Example: IncomingTimeout with
     * handled false sends a message and reports Missed. OppositeHangup with handled true only
     * reaches placeCall.
     */
    fun reportCallEvent(
        type: CallSessionInfo,
        call: CallExtraInfo,
        user: CallUser,
        string: String,
        data: CallData,
        elapsedSeconds: Int
    ) {
        stopRingtone()
        Logger.debug(
            StringDecoder.decode("Web(Gam)eVi*deo+Cal,lCo-ntr.oll/er"),
            StringDecoder.decode("dq-(rin)g s*top+All,Eff-ect.s")
        )
        // The call tag is used when present, otherwise the decoded fallback string.
        CallStateTracker.getInstance().setAvChatState(
            StringDecoder.decode("Ful(lsc)ree*nGa+meF,ini-shC.all"),
            call.callTagId ?: StringDecoder.decode(""),
            false
        )
        // Runs for every type, before the branch below, so even types in the else branch reach the
        // call controller.
        callRepository.placeCall(
            user.uid ?: StringDecoder.decode(""),
            data.channelId ?: StringDecoder.decode(""),
            elapsedSeconds,
            type,
            string,
            1,
            call
        )
        when (type) {
            CallSessionInfo.HangUp -> {
                CallMessageSender.sendCallWithTag(
                    user.uid,
                    data.channelId,
                    call,
                    StringDecoder.decode("rej(ect"),
                    1,
                    0,
                    null
                )
                // A hangup always reports Reject, whatever the value of handled.
                callRepository.startCall(
                    CallResult.Reject,
                    elapsedSeconds,
                    data.channelId ?: StringDecoder.decode(""),
                    type,
                    user.uid ?: StringDecoder.decode(""),
                    call.callScene
                )
            }

            CallSessionInfo.IncomingTimeout -> {
                // The timeout message is sent even when handled is true. Only the Missed report
                // below depends on the flag.
                CallMessageSender.sendCallWithTag(
                    user.uid,
                    data.channelId,
                    call,
                    StringDecoder.decode("tim(e_o)ut"),
                    1,
                    0,
                    null
                )
                if (!handled) {
                    callRepository.startCall(
                        CallResult.Missed,
                        elapsedSeconds,
                        data.channelId ?: StringDecoder.decode(""),
                        type,
                        user.uid ?: StringDecoder.decode(""),
                        call.callScene
                    )
                }
            }

            CallSessionInfo.OppositeHangup -> {
                if (!handled) {
                    callRepository.startCall(
                        CallResult.Missed,
                        elapsedSeconds,
                        data.channelId ?: StringDecoder.decode(""),
                        type,
                        user.uid ?: StringDecoder.decode(""),
                        call.callScene
                    )
                }
            }

            else -> {}
        }
        // Cleared on every exit, so the next incoming call starts out unaccepted.
        handled = false

    }

    /**
     * No views are bound here. The dialog is built only when an incoming notification arrives.
     */
    override fun bindViewContent(lc: View) {

    }

    /**
     * Resets the tracker with the decoded fallback tag as soon as the component attaches.
     */
    override fun onAttached() {
        val tracker = CallStateTracker.getInstance()
        tracker.setAvChatState(
            StringDecoder.decode("Ful(lsc)ree*nGa+meF,ini-shC.all"),
            StringDecoder.decode(""),
            false
        )
    }

    /**
     * Zeroes the shared start time, then reports a hangup if a call is still pending and
     * unanswered. Teardown follows: the dialog, the countdown and the player are ended.
     */
    override fun onDetached() {
        callStartMillis = 0L
        currentCall?.takeIf { !handled }?.let {
            reportCallEvent(
                type = CallSessionInfo.HangUp,
                call = it.extraInfo,
                user = it.user,
                string = it.sessionId,
                data = it.data,
                elapsedSeconds = elapsedSeconds
            )
            Analytics.EventTracker.logGameAnswerPage(
                StringDecoder.decode("han(g_u)p"),
                it.user.uid ?: StringDecoder.decode(""),
                UserManager.getUid(),
                it.extraInfo.callTagId ?: StringDecoder.decode(""),
                it.data.channelId ?: StringDecoder.decode(""),
            )
        }
        callDialog?.dismiss()
        timeoutJob?.cancel()
        // Released and nulled, so the next incoming call creates a fresh player instead of reusing
        // this one.
        ringtonePlayer?.release()
        ringtonePlayer = null
    }

    /**
     * Only stops playback and keeps the player, so the next call can prepare the same instance
     * again.
     */
    fun stopRingtone() {
        ringtonePlayer?.stop()
    }

    /**
     * Only clears the tracker state for the current call's tag. The dialog, countdown and flags
     * are left untouched.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCallEndEvent(event: CallEndEvent) {
        val tracker = CallStateTracker.getInstance()
        tracker.setAvChatState(
            StringDecoder.decode("Ful(lsc)ree*nGa+meF,ini-shC.all"),
            currentCall?.extraInfo?.callTagId ?: StringDecoder.decode(""),
            false
        )
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(notification: NotificationCmdAck) {
        // Two codes are handled: one brings a new call, and the other marks the pending call as
        // accepted.
        when (notification.code) {

            8199 -> {
                // A payload that is not a CallSnapshot still overwrites currentCall with null, and
                // the return below then skips the rest.
                val callSnapshot = notification.payload as? CallSnapshot
                this.currentCall = callSnapshot
                Logger.debug(
                    StringDecoder.decode("dq-(cal)l"),
                    StringDecoder.decode("mLi(veI)nco*min+gDa,ta=") + currentCall?.extraInfo?.toString()
                )


                val call = callSnapshot ?: return
                // Written to the companion field, so the value is shared by every instance of this
                // class.
                callStartMillis = System.currentTimeMillis()
                // Cancelling the previous countdown first keeps at most one countdown running per
                // component when a new call replaces an old one.
                timeoutJob?.cancel()
                stopRingtone()

                // Runs in the activity's lifecycleScope, so it ends with the activity as well as
                // on each explicit cancel of timeoutJob.
                timeoutJob = activity.lifecycleScope.launch {
                    // The user lookup may return null, so every field taken from it below uses a
                    // safe call.
                    val user = callRepository.getSerializedState(call.user.uid ?: StringDecoder.decode(""))
                    handled = false
                    callDialog?.dismiss()

                    // Fields from the snapshot come first, and the looked-up user fills gaps.
                    // Example: snapshot age 0 and user age 27 give 27; if neither has a value, age
                    // is 0. An empty address or gender also falls through to the user's value.
                    val buildCallDialog = activity.createCallDialog(
                        userInfo = user,
                        channelId = call.channel,
                        callInfo = call.extraInfo,
                        statusText = call.user.address?.takeIf { it.isNotEmpty() }
                            ?: user?.addressNew,
                        age = call.user.age.takeIf { it > 0 } ?: user?.age ?: 0,
                        sex = call.user.userGender?.takeIf { it.isNotEmpty() }
                            ?: user?.gender ?: StringDecoder.decode(""),
                        onAccept = {
                            handled = true

                            if (call.data.newProcess == "v2") {
                                // On the "v2" path the call is handed to
                                // LifecycleCallback.onEnter, and other calls are registered with
                                // the controller. Either way the code then posts the accepted
                                // notification, which this same object also receives, setting
                                // handled and tearing down the prompt.
                                val lifecycleCallback = serviceLazy.value
                                // Parsed but unused; a non-numeric uid still throws here
                                val targetUid = user?.uid?.toLong()
                                lifecycleCallback.onEnter()
                            } else {
                                callRepository.registerCallback(call)
                            }
                            EventBus.postEvent(NotificationCmdAck(8202, null))

                            stopRingtone()

                            Analytics.EventTracker.logGameAnswerPage(
                                StringDecoder.decode("ans(wer"),
                                (call.user.uid ?: StringDecoder.decode("")),
                                UserManager.getUid(),
                                call.extraInfo.callTagId ?: StringDecoder.decode(""),
                                call.data.channelId ?: StringDecoder.decode("")
                            )
                            val eventRecord = EventRecord(StringDecoder.decode("inc(omi)ng_*ans+wer"))
                            eventRecord.putParam(StringDecoder.decode("cha(t_i)d"), call.data.channelId);
                            eventRecord.putParam(StringDecoder.decode("cal(l_t)ag_*id"), call.extraInfo.callTagId);
                            FlagDefaults.FlagDefaultsHelper.dispatchWithDefaults(eventRecord, false, 3);

                            timeoutJob?.cancel()
                        },
                        onReject = {
                            handled = false
                            currentCall = null
                            if (call.data.newProcess == "v2") {
                                // On the "v2" path, rejecting skips reportCallEvent, so no reject
                                // message or Reject report is sent from here. Clearing currentCall
                                // beforehand keeps detach and timeout from reporting the call
                                // again.
                                stopRingtone()
                                serviceLazy.value.onExit()
                            } else {
                                // Non-v2 calls report a hangup, which sends the reject message and
                                // a Reject result.
                                reportCallEvent(
                                    type = CallSessionInfo.HangUp,
                                    call = call.extraInfo,
                                    user = call.user,
                                    string = call.sessionId,
                                    data = call.data,
                                    elapsedSeconds = elapsedSeconds
                                )
                            }
                            Analytics.EventTracker.logGameAnswerPage(
                                StringDecoder.decode("han(g_u)p"),
                                call.user.uid ?: StringDecoder.decode(""),
                                UserManager.getUid(),
                                call.extraInfo.callTagId ?: StringDecoder.decode(""),
                                call.data.channelId ?: StringDecoder.decode("")
                            )
                            val targetUid = call.user.uid

                            val eventRecord = EventRecord(StringDecoder.decode("inc(omi)ng_*han+gup"))
                            eventRecord.putParam(StringDecoder.decode("cha(t_i)d"), call.data.channelId);
                            eventRecord.putParam(StringDecoder.decode("tar(get)_ui*d"), targetUid);
                            eventRecord.putParam(StringDecoder.decode("cal(l_t)ag_*id"), call.extraInfo.callTagId);
                            FlagDefaults.FlagDefaultsHelper.dispatchWithDefaults(eventRecord, false, 3);

                            timeoutJob?.cancel()
                        },
                        fullWidth = isVideoCall
                    );
                    // Both listeners receive this call's snapshot and are attached before the
                    // dialog can be shown.
                    buildCallDialog.setOnShowListener(CallShowListener(call))
                    buildCallDialog.setOnDismissListener(DialogDismissListener2(call, 1))
                    callDialog = buildCallDialog
                    // When the activity is gone, the dialog is built but not shown. The ringtone
                    // and countdown below still run.
                    if (ActivityUtils.isGone(activity).not()) callDialog?.show()



                    val sessionId = callRepository.getSessionId()
                    Logger.debug(
                        StringDecoder.decode("Web(Gam)eVi*deo+Cal,lCo-ntr.oll/er"),
                        "dq-(rin)g p*lay+Eff,ect- $sessionId"
                    )
                    // A player is created on the first call and stopped and reused on later calls.
                    // onDetached is the only place that releases it.
                    if (ringtonePlayer == null) {
                        ringtonePlayer = AudioPlayer2(CoreApplication.appInstance);
                    } else {
                        ringtonePlayer?.stop()
                    }
                    // Prepared with the controller's session id, which is also logged above.
                    ringtonePlayer?.prepare(sessionId);

                    // Count seconds until the incoming call times out
                    elapsedSeconds = 0
                    // The limit is in seconds. Example: a limit of 30 means 30 one-second delays,
                    // leaving elapsedSeconds at 30. A limit of 0 or less skips the loop, so the
                    // timeout is handled at once.
                    val callDur = callRepository.getCallState(PageSource.LiveCall)

                    while (elapsedSeconds < callDur) {
                        delay(1000L)
                        elapsedSeconds++
                    }

                    // Reached only when the countdown finished without being cancelled.
                    callDialog?.dismiss()

                    // currentCall is cleared before the report so that no other path reports the
                    // same call again. If it is already null, nothing is reported.
                    currentCall?.let {
                        currentCall = null
                        reportCallEvent(
                            type = CallSessionInfo.IncomingTimeout,
                            call = it.extraInfo,
                            user = it.user,
                            string = it.sessionId,
                            data = it.data,
                            elapsedSeconds = elapsedSeconds
                        )
                        Analytics.EventTracker.logGameAnswerPage(
                            StringDecoder.decode("aut(o_c)anc*el"),
                            it.user.uid ?: StringDecoder.decode(""),
                            UserManager.getUid(),
                            it.extraInfo.callTagId ?: StringDecoder.decode(""),
                            it.data.channelId ?: StringDecoder.decode("")
                        )
                    }
                }
            }

            // Posted by onAccept and handled the same way wherever it comes from. It marks the
            // call accepted and stops the prompt without any report.
            8202 -> {
                handled = true
                timeoutJob?.cancel()
                callDialog?.dismiss()
                stopRingtone()
            }
        }
    }

    /**
     * Acts only on Cancel events whose channel matches the pending call. With no pending call the
     * comparison is against null, so a Cancel with a null channel still runs the cleanup below.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun registerCallMsg(p: CallOperationEvent) {
        if (p.eventType == CallEventType.Cancel && p.channelId == currentCall?.channel) {
            val call = currentCall
            if (call != null) {
                Logger.debug(
                    StringDecoder.decode("Web(Gam)eVi*deo+Cal,lCo-ntr.oll/er"),
                    StringDecoder.decode("mLi(veI)nco*min+gDa,ta,-isA.nsw/er=") + handled
                )
                // An already accepted call is torn down quietly. An unaccepted one is reported as
                // OppositeHangup, which yields Missed.
                if (handled) {
                    stopRingtone()
                    val tracker = CallStateTracker.getInstance()
                    tracker.setAvChatState(
                        StringDecoder.decode("Ful(lsc)ree*nGa+meF,ini-shC.all"),
                        call.extraInfo.callTagId ?: StringDecoder.decode(""),
                        false
                    )
                    handled = false
                    timeoutJob?.cancel()
                } else {
                    reportCallEvent(
                        type = CallSessionInfo.OppositeHangup,
                        call = call.extraInfo,
                        user = call.user,
                        string = call.sessionId,
                        data = call.data,
                        elapsedSeconds = elapsedSeconds
                    )
                    Analytics.EventTracker.logGameAnswerPage(
                        StringDecoder.decode("use(r_c)anc*el"),
                        call.user.uid ?: StringDecoder.decode(""),
                        UserManager.getUid(),
                        call.extraInfo.callTagId ?: StringDecoder.decode(""),
                        call.data.channelId ?: StringDecoder.decode("")
                    )
                }
            }
            // Runs in both branches and also when no call was pending.
            callDialog?.dismiss()
            currentCall = null
            callStartMillis = 0L
            timeoutJob?.cancel()
        }
    }

    /**
     * A single static value shared by all instances. It is set when a call arrives and zeroed on
     * detach and on a matching Cancel.
     */
    companion object {
        @JvmField
        var callStartMillis: Long = 0L
    }
}
