/*
 * Turns live-room push commands and call events into an incoming-call flow: it shows a dialog,
 * plays a ringtone, counts down to a timeout and reports how each call ended. A push with code
 * 8199 stores the call in incomingCall and launches ringTimeoutJob. That job builds and shows
 * callDialog, rings through the pusher or a local AudioPlayer2, and counts seconds until it
 * reports IncomingTimeout. Accept, reject, the 8202 answered push, the caller's cancel in
 * registerCallMsg and onCleanup each stop the ringing and cancel that job, and callHandled decides
 * inside reportCallEnd whether a missed call is recorded. Code 8215 runs a separate private-room
 * dialog with its own timeout job, and callViewModel must be set by onRoomReady before its buttons
 * are pressed.
 */
package app.live4

import android.app.Dialog
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.LifecycleOwner
import app.common.CommonUtils as AccountRole
import app.analytics2.EventRecord
import app.audio.AudioPlayer2
import app.audio2.ClickListeners
import app.audio2.DensityUtils
import app.audio2.DialogFactory
import app.audio2.Logger
import app.audio2.ToastUtils
import app.call2.CallEndEvent
import app.call2.CallOperationEvent
import app.call3.CallEndType
import app.call3.CallStateTracker
import app.call4.CallTextHelper
import app.call6.CallMessageSender
import app.config8.CallSessionInfo as CallEndReason
import app.config8.CallEventType
import app.config8.PageSource
import app.core2.CoreApplication
import app.di.service.ServiceHolder
import app.eventbus.EventBus
import app.eventbus.Subscribe
import app.image.target.ImageLoader
import app.live.message.NotificationCmdAck
import app.live.stream.RtcLivePusher
import app.live.ui3.BottomInsetListener
import app.live3.LifecycleCallback
import app.live.base.BaseLiveRoomController as LiveRoomController
import app.locator.Services
import app.log3.FlagDefaults
import app.logging.LogHelper
import app.mapping.MappingRegistry
import app.offline.resource.ListFormatter
import app.privateroom3.PrivateRoomAction
import app.privateroom3.PrivateRoomEndReason
import app.result.Failure
import app.obvoro.StopSoundAndDismiss
import app.obvoro.StopSoundAndDismissAlt
import app.obvoro.createCallDialog
import app.session2.AppUtils
import app.text.removeMarkers
import app.ui2.DismissHandler
import app.ui6.LtrDialog
import app.storage.AppUtils.buildJsonString
import app.storage.ActivityUtils.isDestroyed
import app.viewmodel.PrivateRoomCallViewModel
import call.snapshot.CallSnapshot
import chat.navigation.CallController
import com.alnera.lib.images.LayoutInflaterHolder
import com.alnera.video.vibe.R
import com.alnera.video.vibe.data.model.privat.PrivateRoomCallInfo
import com.alnera.video.vibe.lib_commons.model.CallData
import com.alnera.video.vibe.lib_commons.model.CallExtraInfo
import com.alnera.video.vibe.lib_commons.model.CallUser
import com.alnera.video.vibe.live.intimate.PrivateRoomActivity
import com.alnera.video.vibe.live.liveroom.data.LiveRoomInfo
import com.alnera.video.vibe.pusher.cmm_interface.ILivePusher
import com.netease.nim.base.common.sound.AVChatSoundPlayer
import com.netease.nim.base.common.util.NetworkUtil
import config.TrackingDefaults
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.ThreadMode
import ui.popup2.CommonUtils
import java.util.concurrent.CancellationException

/**
 * 直播间来电处理
 *
 * 1. 来电弹窗展示与铃声播放
 * 2. 来电接听、拒绝、超时及对方挂断的处理与上报
 * 3. 私密房间来电弹窗
 */
@Subscribe
class IncomingCallPresenter(view: View, lifecycleOwner: LifecycleOwner) :
    LiveRoomController(view, lifecycleOwner) {

    /**
     * Fetched once at construction; it supplies the serialized user state, the session id, the
     * ring timeout, and both end-of-call reports (placeCall and startCall) used below.
     */
    private val callRepository: CallController =
        Services.requireService(CallController::class.java)

    /**
     * Resolved on first use, which happens only on the "v2" accept and reject paths; NONE mode
     * does no locking, so it must be read from a single thread.
     */
    private val callServiceLazy = lazy(mode = LazyThreadSafetyMode.NONE) {
        Services.requireService(LifecycleCallback::class.java)
    }

    /**
     * Dialog for the ordinary incoming call; it is dismissed before a new one replaces it, and on
     * answer, cancel, timeout and cleanup.
     */
    private var callDialog: Dialog? = null
    /**
     * Call that is ringing now. Each 8199 push replaces it and the caller's cancel clears it;
     * onCleanup and the countdown read it to report the end.
     */
    private var incomingCall: CallSnapshot? = null

    /**
     * Seconds counted by the ring loop and passed as the elapsed time in every end report, so a
     * reject after 7 ticks reports 7. It is set back to 0 only when a new ringtone starts.
     */
    private var ringElapsedSeconds: Int = 0
    /**
     * Builds the dialog, rings and waits out the timeout; cancelling it while it sits in delay
     * stops the countdown, so no timeout report is sent.
     */
    private var ringTimeoutJob: Job? = null
    /**
     * Local ringtone fallback. It is created once and reused across calls, stopped by
     * stopRingingEffects, and released and nulled in onCleanup.
     */
    private var callAudioPlayer: AudioPlayer2? = null

    /**
     * Private-room call dialog from code 8215; close, accept, timeout, MappingRegistry and cleanup
     * all dismiss it through this field.
     */
    private var privateCallDialog: LtrDialog? = null
    /**
     * Timeout job for the private-room dialog; cancelling it stops the miss report from being sent
     * for a dialog that was already answered or closed.
     */
    private var privateCallJob: Job? = null

    /**
     * Pusher used for the ringtone, kept so stopRingingEffects can stop effect 3 on it. It is
     * assigned only when the pusher path is supported and is never cleared here.
     */
    private var mAgoraPush: ILivePusher? = null

    /**
     * Becomes true when the user accepts or the 8202 push arrives. reportCallEnd and
     * registerCallMsg read it to skip the missed-call record, and both reset it to false.
     */
    private var callHandled = false
    /**
     * Assigned in onRoomReady; the private-room close and accept buttons call it, so pressing them
     * before that point throws UninitializedPropertyAccessException.
     */
    private lateinit var callViewModel: PrivateRoomCallViewModel

    /**
     * Nothing to do for this controller when hidden.
     */
    override fun onHidden() {

    }

    /**
     * Nothing to do for this controller when it returns to the foreground.
     */
    override fun onForeground() {

    }

    /**
     * Room info changes do not affect the call flow.
     */
    override fun onRoomInfoUpdated(info: LiveRoomInfo) {

    }

    override fun initViews(view: View) {
        // Each emission on the owner's lifecycle scope tears down any private-room call: it clears
        // the private state, cancels the timeout job, closes the dialog and stops the sound
        // player. The two emitted values are ignored.
        MappingRegistry.observe(CommonUtils.toLifecycleScope(lifecycleOwner)) { _, _ ->
            CallStateTracker.instance
                .setPrivateState("liv(e_r)oom*_sm+all,_di-alo.g".removeMarkers(), "".removeMarkers(), false)
            // Cancelled before the dismiss so the job cannot later report a miss for a dialog that
            // is already gone.
            privateCallJob?.cancel()
            privateCallDialog?.dismiss()
            AVChatSoundPlayer.instance().stop()
        }
    }

    /**
     * Clears any av-chat state left from an earlier call when the room becomes ready, then binds
     * the private-room view model.
     */
    override fun onRoomReady() {
        // 清除遗留通话状态
        CallStateTracker.instance
            .setAvChatState("fin(ish)Cal*l".removeMarkers(), "".removeMarkers(), false)

        // Scoped to host, so every caller that asks the same host for this class gets the same
        // instance.
        callViewModel =
            ViewModelProvider(host).get(PrivateRoomCallViewModel::class.java)
    }

    /**
     * Resets callStartTime and, if an av chat is still flagged active, reports a HangUp for the
     * known call. It then closes both dialogs, cancels both jobs and releases the player. The
     * report comes before release because reportCallEnd stops the player through
     * stopRingingEffects.
     */
    override fun onCleanup() {
        callStartTime = 0L
        // The report needs both the tracker's avChatActive flag and a stored call; with no call
        // the let block is skipped.
        if (CallStateTracker.instance.avChatActive.get()) {
            incomingCall?.let {
                reportCallEnd(
                    CallEndReason.HangUp,
                    it.extraInfo,
                    it.user,
                    it.sessionId,
                    it.data,
                    ringElapsedSeconds
                )
            }
        }

        callDialog?.dismiss()
        privateCallJob?.cancel()
        privateCallDialog?.dismiss()
        ringTimeoutJob?.cancel()
        // Nulled after release so a later incoming call builds a fresh player instead of reusing a
        // released one.
        callAudioPlayer?.release()
        callAudioPlayer = null
    }

    // ==================== 事件监听 ====================

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    fun onCallEndEvent(event: CallEndEvent) {
        // Clears the av-chat state on any call-end event. It is tagged with the current call's
        // tag, or with an empty tag when there is no call or no tag.
        CallStateTracker.instance
            .setAvChatState("fin(ish)Cal*l".removeMarkers(), incomingCall?.extraInfo?.callTagId ?: "".removeMarkers(), false)
    }

    /**
     * Dispatches room push commands by code; codes not listed here are ignored.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    fun onPushRoomEvent(pushRoomEvent: NotificationCmdAck) {
        when (pushRoomEvent.code) {
            // 来电推送
            8199 -> {
                val snapshot = pushRoomEvent.payload as CallSnapshot
                // A newer push replaces any older call, and the older call's job is cancelled just
                // below.
                incomingCall = snapshot
                val logTag = "dq-(cal)l".removeMarkers()
                val logBuilder = StringBuilder().append("mLi(veI)nco*min+gDa,ta=".removeMarkers())
                LogHelper.appendAndDebug(logBuilder, incomingCall?.extraInfo?.toString(), Logger, logTag)
                // Capturing the call into a local value gives the coroutine and the dialog
                // callbacks a fixed reference, even if incomingCall is later replaced or cleared.
                val call = incomingCall ?: return

                // Start time of this call, shared through the companion; onCleanup and the cancel
                // handler set it back to 0.
                callStartTime = System.currentTimeMillis()
                // Cancelling the previous job stops its countdown, so an older call cannot time
                // out and report while this one rings.
                ringTimeoutJob?.cancel()
                // Silences any ringtone still playing from a previous call before the new one
                // starts.
                stopRingingEffects()

                // Launched on the host's lifecycle scope, so the dialog, ringing setup and
                // countdown all stop when host is destroyed.
                ringTimeoutJob = CommonUtils.toLifecycleScope(host).launch {
                    // Fetched before the dialog is built; it fills in address, age and gender when
                    // the push lacks them.
                    val userInfo = callRepository.getSerializedState(call.user.uid ?: "".removeMarkers())
                    callHandled = false

                    // 记录弹窗显示时间，用于计算接听等待时长
                    val ringTimer = Ref.LongRef()

                    // A dialog from an earlier call is closed before its reference is overwritten.
                    callDialog?.dismiss()

                    val user = call.user
                    // Fields from the push win when present, and userInfo fills gaps. For example,
                    // user.age 0 with userInfo age 25 gives 25, and both missing gives 0. An empty
                    // address or gender also falls back.
                    callDialog = host.createCallDialog(
                        userInfo = userInfo,
                        channelId = call.channel,
                        callInfo = call.extraInfo,
                        statusText = user.address?.takeIf { it.isNotEmpty() }
                            ?: userInfo?.addressNew,
                        age = user.age.takeIf { it > 0 } ?: userInfo?.age ?: 0,
                        sex = user.userGender?.takeIf { it.isNotEmpty() }
                            ?: userInfo?.gender ?: "".removeMarkers(),
                        onAccept = {
                            callHandled = true
                            if (call.data.getNewProcess() == "v2") {
                                // Accept marks the call handled. For a "v2" call it enters through
                                // the lifecycle callback service; otherwise it registers the call
                                // with the repository. It then posts 8202, stops ringing and sends
                                // two tracking events. The wait time is in whole seconds from the
                                // dialog show, so shown at 10 000 ms and accepted at 14 500 ms
                                // gives 4. Last, it cancels the ring job so no timeout is
                                // reported.
                                val callService = callServiceLazy.value
                                userInfo?.uid?.toLong()
                                callService.onEnter()
                            } else {
                                // For calls not marked "v2", the repository takes over the call.
                                callRepository.registerCallback(call)
                            }
                            EventBus.postEvent(NotificationCmdAck(8202, null))
                            stopRingingEffects()
                            val trackEvent = EventRecord("pus(h_r)oom".removeMarkers())
                            val chatIdKey = CallTextHelper.storeAndReturn(
                                "dia(log)_an*swe+r",
                                trackEvent,
                                CallTextHelper.storeAndReturn(
                                    "liv(e_c)all",
                                    trackEvent,
                                    "typ(e".removeMarkers(),
                                    "sta(ge"
                                ),
                                "cha(t_i)d"
                            )
                            trackEvent.putParam(chatIdKey, call.data.getChannelId())
                            trackEvent.putParam("tar(get)_ui*d".removeMarkers(), call.user.uid)
                            val waitTimeKey = ListFormatter.LogUtil.putCallTagAndGet(
                                call.extraInfo,
                                trackEvent,
                                "cal(l_t)ag_*id".removeMarkers(),
                                "wai(t_t)ime"
                            )
                            val roomTypeKey = ListFormatter.LogUtil.putLongAndGet(
                                (System.currentTimeMillis() - ringTimer.element) / 1000L,
                                trackEvent,
                                waitTimeKey,
                                "roo(m_t)ype"
                            )
                            trackEvent.putParam(roomTypeKey, (roomParams?.getRoomType() ?: -1).toString())
                            FlagDefaults.FlagDefaultsHelper.dispatchWithDefaults(trackEvent, false, 3)
                            val answerEvent = EventRecord("inc(omi)ng_*ans+wer".removeMarkers())
                            answerEvent.putParam("cha(t_i)d".removeMarkers(), call.data.getChannelId())
                            answerEvent.putParam("cal(l_t)ag_*id".removeMarkers(), call.extraInfo.callTagId)
                            FlagDefaults.FlagDefaultsHelper.dispatchWithDefaults(answerEvent, false, 3)
                            ringTimeoutJob?.cancel()
                        },
                        onReject = {
                            callHandled = false
                            if (call.data.getNewProcess() == "v2") {
                                // For a "v2" call, reject only stops ringing and tells the service
                                // to exit. Otherwise reportCallEnd stops ringing and reports
                                // HangUp with the seconds counted so far. Both paths then send a
                                // hangup tracking event and cancel the countdown.
                                stopRingingEffects()
                                callServiceLazy.value.onExit()
                            } else {
                                reportCallEnd(
                                    CallEndReason.HangUp,
                                    call.extraInfo,
                                    call.user,
                                    call.sessionId,
                                    call.data,
                                    ringElapsedSeconds
                                )
                            }
                            val hangupEvent = EventRecord("inc(omi)ng_*han+gup".removeMarkers())
                            hangupEvent.putParam("cha(t_i)d".removeMarkers(), call.data.getChannelId())
                            hangupEvent.putParam("tar(get)_ui*d".removeMarkers(), call.user.uid)
                            val roomTypeKey = "roo(m_t)ype".removeMarkers()
                            hangupEvent.putParam(
                                BottomInsetListener.putIntAndDecode(
                                    roomParams?.getRoomType() ?: -1,
                                    hangupEvent,
                                    roomTypeKey,
                                    "cal(l_t)ag_*id"
                                ),
                                call.extraInfo.callTagId
                            )
                            FlagDefaults.FlagDefaultsHelper.dispatchWithDefaults(hangupEvent, false, 3)
                            ringTimeoutJob?.cancel()
                        },
                        false
                    )
                    // Stamps the moment the dialog appears; the accept handler subtracts it to get
                    // the wait time.
                    callDialog?.setOnShowListener {
                        ringTimer.element = System.currentTimeMillis()
                    }
                    callDialog?.setOnDismissListener(DismissHandler(call, 2))
                    // Shows the dialog only if host is still alive; ringing and the countdown
                    // continue either way.
                    if (!isDestroyed(host)) {
                        callDialog?.show()
                    }

                    // This session id goes both to the pusher effect and to the local player.
                    val sessionId = callRepository.getSessionId()
                    Logger.debug(
                        "dq-(Liv)eCa*llC+ont,rol-ler".removeMarkers(),
                        "dq-(rin)g p*lay+Eff,ect- ".removeMarkers() + sessionId
                    )
                    // The pusher is tried only when AppUtils reports support; playResult starts at
                    // -1, so skipping this branch counts as a failed play.
                    val pusherSupported = AppUtils.isSupportedVersion()
                    var playResult: Int? = -1

                    // 优先通过推流器播放铃声
                    if (pusherSupported) {
                        // The pusher is stored even when null and cast to RtcLivePusher. Effect id
                        // 3 is the one stopRingingEffects stops, and a missing pusher gives a null
                        // result.
                        val pusher = livePusher
                        mAgoraPush = pusher
                        playResult = if (pusher != null) {
                            (pusher as RtcLivePusher).playEffect(3, sessionId, -1, 1.0, 0.0, 50.0, false, 0)
                        } else {
                            null
                        }
                        Logger.info(
                            "dq-(Liv)eCa*llC+ont,rol-ler".removeMarkers(),
                            "liv(e c)all* re+sul,t=".removeMarkers() + playResult +
                                ",mA(gor)aPu*sh1+=".removeMarkers() + mAgoraPush
                        )
                    }

                    // 推流器播放失败时使用本地播放器
                    if (!pusherSupported || mAgoraPush == null || playResult == null || playResult != 0) {
                        // Falls back to the local player when the pusher path is unsupported,
                        // there is no pusher, or playEffect returned anything but 0. A result of 0
                        // keeps the pusher ringing, while -1 or null plays locally.
                        Logger.info(
                            "dq-(Liv)eCa*llC+ont,rol-ler".removeMarkers(),
                            "liv(e c)all* mA+gor,aPu-sh3.=".removeMarkers() + mAgoraPush
                        )
                        // The player is made once and then reused; an existing one is stopped
                        // first so its previous sound ends before it is prepared again.
                        if (callAudioPlayer == null) {
                            callAudioPlayer = AudioPlayer2(CoreApplication.appInstance)
                        } else {
                            callAudioPlayer?.stop()
                        }
                        // Prepared with the same session id that was given to the pusher effect.
                        callAudioPlayer?.prepare(sessionId)
                    }

                    // Counts whole seconds up to the repository's timeout for PageSource.LiveCall.
                    // With a timeout of 30, the loop ends after about 30 s with ringElapsedSeconds
                    // at 30. A timeout of 0 or less skips the loop and times out at once.
                    ringElapsedSeconds = 0
                    val ringTimeout = callRepository.getCallState(PageSource.LiveCall)
                    while (ringElapsedSeconds < ringTimeout) {
                        delay(1000)
                        ringElapsedSeconds++
                    }

                    // Reached only if nothing cancelled the job in time. The report uses
                    // incomingCall as it is now, so if the caller's cancel has cleared it, no
                    // timeout is reported.
                    callDialog?.dismiss()
                    incomingCall?.let {
                        reportCallEnd(
                            CallEndReason.IncomingTimeout,
                            it.extraInfo,
                            it.user,
                            it.sessionId,
                            it.data,
                            ringElapsedSeconds
                        )
                    }
                }
            }

            // 停止铃声
            8201 -> {
                // Only silences the ringtone; the dialog and the countdown keep running.
                stopRingingEffects()
            }

            // 来电已接听
            8202 -> {
                // Posted by this class's own accept buttons and possibly by others. It marks the
                // call handled, stops the countdown, closes the dialog and silences the ring, but
                // reports nothing.
                callHandled = true
                ringTimeoutJob?.cancel()
                callDialog?.dismiss()
                stopRingingEffects()
            }

            // 私密房间来电
            8215 -> {
                // Drops any earlier private-room dialog and its timeout before the new one is
                // built.
                val roomCallInfo = pushRoomEvent.payload as PrivateRoomCallInfo
                privateCallJob?.cancel()
                privateCallDialog?.dismiss()

                // Inflated without a parent and placed in a top dialog with a 16 dp value
                // converted to pixels.
                val dialogView = LayoutInflaterHolder.from(host).inflate(R.layout.d4f, null)
                val dialog = DialogFactory.createTopDialog(
                    host, dialogView, DensityUtils.dpToPx(host, 16f), false, -1, 0
                )
                // Touches outside the dialog do not close it; only the close button, the accept
                // button, the timeout or an outside teardown do.
                dialog.setCanceledOnTouchOutside(false)

                val mTvClose = dialogView.findViewById<ImageView>(R.id.nr5)
                val mImgAvatar = dialogView.findViewById<ImageView>(R.id.nm0)
                val mImgSex = dialogView.findViewById<ImageView>(R.id.nm1)
                val mTvPrice = dialogView.findViewById<TextView>(R.id.g5q)
                val mTvAccept = dialogView.findViewById<TextView>(R.id.g3n)

                ImageLoader.loadPlaceholder(
                    host, mImgAvatar, roomCallInfo.callerInfo?.userInfo?.avatar
                )
                // The second image shows the robot's avatar when a non-zero robot uid and robot
                // info exist and the account is not an interviewee; otherwise it shows the
                // callee's avatar.
                if (roomCallInfo.robotUid != 0L && roomCallInfo.robotInfo != null
                    && !AccountRole.isInterviewee()
                ) {
                    ImageLoader.loadPlaceholder(
                        host, mImgSex, roomCallInfo.robotInfo?.userInfo?.avatar
                    )
                } else {
                    ImageLoader.loadPlaceholder(
                        host, mImgSex, roomCallInfo.calleeInfo?.userInfo?.avatar
                    )
                }
                mTvPrice.text = roomCallInfo.specieSetting?.getSpeciePerMin().toString()

                // Close cancels the timeout first so no miss is reported. It then clears the
                // private state, tracks a reject and reports REJECT with CLIENT_REJECT through
                // callViewModel.
                ClickListeners.setClickListener(mTvClose, StopSoundAndDismiss(dialog) {
                    privateCallJob?.cancel()
                    CallStateTracker.instance
                        .setPrivateState("liv(e_r)oom*_sm+all,_di-alo.g".removeMarkers(), "".removeMarkers(), false)
                    TrackingDefaults.track(
                        "cal(lee)_di*alo+g_r,eje-ct".removeMarkers(),
                        room_call_id = roomCallInfo.roomCallId,
                        other_uid = roomCallInfo.getOtherUidText(),
                        role = roomCallInfo.role.name
                    )

                    callViewModel.reportAction(
                        PrivateRoomAction.PRIVATE_ROOM_ACTION_REJECT,
                        PrivateRoomEndReason.PRIVATE_ROOM_END_REASON_CLIENT_REJECT,
                        roomCallInfo.roomCallId
                    )
                })

                ClickListeners.setClickListener(mTvAccept, StopSoundAndDismissAlt(dialog) {
                    // Accept always tracks the answer with the open time and the network flag. For
                    // example, previewDialogTs at 1000 and a press at 4200 gives 3200 ms. With no
                    // network it only shows a toast, and the timeout job keeps running.
                    val netAvailable = NetworkUtil.isNetAvailable(host)
                    val openTime =
                        System.currentTimeMillis() - roomCallInfo.previewDialogTs
                    val unit = roomCallInfo.roomCallId
                    val orNull = roomCallInfo.getOtherUidText()
                    val payload = buildJsonString(ReportFieldsWriter(openTime, netAvailable))
                    val name = roomCallInfo.role.name
                    TrackingDefaults.track(
                        "cal(lee)_di*alo+g_a,nsw-er".removeMarkers(),
                        room_call_id = unit,
                        other_uid = orNull,
                        role = name,
                        properties = payload
                    )
                    if (!netAvailable) {
                        ToastUtils.showShortToastRes(R.string.ffi)
                    } else {
                        // With a network, it cancels the timeout, reports ANSWER and marks the
                        // private state active. It then posts 8202, which also closes any ordinary
                        // call dialog, and opens PrivateRoomActivity.
                        privateCallJob?.cancel()
                        callViewModel.reportAction(
                            PrivateRoomAction.PRIVATE_ROOM_ACTION_ANSWER,
                            pId = roomCallInfo.roomCallId
                        )
                        CallStateTracker.instance
                            .setPrivateState("liv(e_r)oom*_sm+all,_di-alo.g".removeMarkers(), "".removeMarkers(), true)
                        EventBus.postEvent(NotificationCmdAck(8202, null))
                        PrivateRoomActivity.Launcher.launch(host, roomCallInfo, true)
                    }
                })

                // Stored only after both buttons are wired; the close, timeout and MappingRegistry
                // handlers reach the dialog through this field.
                privateCallDialog = dialog

                // When host is destroyed, nothing is shown, no timeout job starts and the show
                // event is not tracked.
                if (!isDestroyed(host)) {
                    // Stamped just before show, so the accept handler's open time counts from
                    // here. openTime_ts instead measures from receiveTs to now.
                    roomCallInfo.previewDialogTs = System.currentTimeMillis()
                    val openTime_ts = System.currentTimeMillis() - roomCallInfo.receiveTs
                    privateCallDialog?.show()

                    // 超时未接时关闭弹窗并上报挂断
                    privateCallJob = CoroutineScope(Dispatchers.Default).launch {
                        // With no status info or a timeout of 0, the dialog stays until a button
                        // is pressed. A timeout of 15 waits 15 000 ms.
                        val statusInfo = roomCallInfo.statusIno ?: return@launch
                        val timeout = statusInfo.getStatusTimeoutSec()
                        if (timeout == 0) return@launch

                        TrackingDefaults.track(
                            "tim(eou)t_c*oun+tin,g".removeMarkers(),
                            room_call_id = roomCallInfo.roomCallId,
                            other_uid = roomCallInfo.getOtherUidText(),
                            role = roomCallInfo.role.name
                        )

                        delay(timeout * 1000L)

                        // Dismissing a dialog needs the main thread, so the coroutine switches
                        // there only for this step.
                        withContext(Dispatchers.Main) {
                            privateCallDialog?.dismiss()
                        }

                        // Reports the miss after the dialog closes. A Failure is logged unless its
                        // error is a CancellationException, and thrown exceptions are logged too.
                        // Tracking below runs in either case.
                        try {
                            val result = ServiceHolder.getService().endCall(
                                roomCallInfo.roomCallId,
                                PrivateRoomAction.PRIVATE_ROOM_ACTION_HANGUP,
                                0L,
                                System.currentTimeMillis(),
                                PrivateRoomEndReason.PRIVATE_ROOM_END_REASON_CLIENT_MISS,
                                "".removeMarkers()
                            )
                            if (result is Failure<*> && result.error !is CancellationException) {
                                Logger.info(
                                    "dq-(Liv)eCa*llC+ont,rol-ler".removeMarkers(),
                                    "rep(ort) er*ror+ ms,g:".removeMarkers() + result.error.message
                                )
                            }
                        } catch (e: Exception) {
                            Logger.info(
                                "dq-(Liv)eCa*llC+ont,rol-ler".removeMarkers(),
                                "rep(ort) er*ror+ ms,g:".removeMarkers() + e.message
                            )
                        }

                        // Sent after the end-call attempt, whatever its outcome.
                        TrackingDefaults.track(
                            "pri(vat)e_c*all+_en,d".removeMarkers(),
                            reason = "cal(lee)_di*alo+g_t,ime-out".removeMarkers(),
                            room_call_id = roomCallInfo.roomCallId,
                            other_uid = roomCallInfo.getOtherUidText(),
                            role = roomCallInfo.role.name
                        )
                    }
                    Logger.info(
                        "dq-(Liv)eCa*llC+ont,rol-ler".removeMarkers(),
                        "pri(vat)e d*ial+og ,sho-w".removeMarkers()
                    )

                    val unitVal = roomCallInfo.roomCallId
                    val orNullVal = roomCallInfo.getOtherUidText()
                    // openTime_ts, the delay from receiving the push to showing the dialog, goes
                    // into the show event's properties.
                    val payloadVal = buildJsonString { it.addProperty("cos(t_t)s".removeMarkers(), openTime_ts) }
                    val nameVal = roomCallInfo.role.name
                    TrackingDefaults.track(
                        "cal(lee)_di*alo+g_s,how".removeMarkers(),
                        room_call_id = unitVal,
                        other_uid = orNullVal,
                        role = nameVal,
                        properties = payloadVal
                    )
                }
            }
        }
    }

    /**
     * 结束来电：停止铃声，重置通话状态并上报通话结果
     */
    private fun reportCallEnd(
        reason: CallEndReason,
        data: CallExtraInfo,
        user: CallUser,
        sessionId: String,
        callData: CallData,
        elapsedSec: Int
    ) {
        // Stops ringing, clears the av-chat state and reports the end with the counted seconds
        // through placeCall. It then sends a per-reason call message and records the end with
        // startCall where needed. It always resets callHandled, so the next call starts unhandled.
        stopRingingEffects()
        Logger.debug(
            "dq-(Liv)eCa*llC+ont,rol-ler".removeMarkers(),
            "dq-(rin)g s*top+All,Eff-ect.s ".removeMarkers() + mAgoraPush + ",mR(ing)Id=".removeMarkers() + "3"
        )
        CallStateTracker.instance
            .setAvChatState("fin(ish)Cal*l".removeMarkers(), data.callTagId ?: "".removeMarkers(), false)

        callRepository.placeCall(
            user.uid ?: "".removeMarkers(),
            callData.getChannelId() ?: "".removeMarkers(),
            elapsedSec,
            reason,
            sessionId,
            1,
            data
        )

        // HangUp always records Reject. IncomingTimeout and OppositeHangup record Missed only
        // while callHandled is false, so an answered call is not logged as missed. Other reasons
        // send nothing further.
        when (reason) {
            // 拒绝通话
            CallEndReason.HangUp -> {
                CallMessageSender.sendCallWithTag(
                    user.uid, callData.getChannelId(), data, "rej(ect".removeMarkers(), 1
                )
                callRepository.startCall(
                    CallEndType.Reject,
                    elapsedSec,
                    callData.getChannelId() ?: "".removeMarkers(),
                    CallEndReason.HangUp,
                    user.uid ?: "".removeMarkers(),
                    data.callScene
                )
            }

            // 超时未接
            CallEndReason.IncomingTimeout -> {
                CallMessageSender.sendCallWithTag(
                    user.uid, callData.getChannelId(), data, "tim(e_o)ut".removeMarkers(), 1
                )
                // Timeout after an accept sends only the timeout message and no missed-call
                // record.
                if (!callHandled) {
                    callRepository.startCall(
                        CallEndType.Missed,
                        elapsedSec,
                        callData.getChannelId() ?: "".removeMarkers(),
                        CallEndReason.IncomingTimeout,
                        user.uid ?: "".removeMarkers(),
                        data.callScene
                    )
                }
            }

            // 对方主动挂断
            CallEndReason.OppositeHangup -> {
                // The caller hanging up on an unanswered call counts as Missed, with the seconds
                // rung so far.
                if (!callHandled) {
                    callRepository.startCall(
                        CallEndType.Missed,
                        elapsedSec,
                        callData.getChannelId() ?: "".removeMarkers(),
                        CallEndReason.OppositeHangup,
                        user.uid ?: "".removeMarkers(),
                        data.callScene
                    )
                }
            }

            else -> {}
        }
        // Reset for the next call, whichever branch ran.
        callHandled = false
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    fun registerCallMsg(p: CallOperationEvent) {
        // Only a Cancel for the channel of the ringing call is handled. If it was already
        // answered, this only silences the ring and clears state. Otherwise it reports
        // OppositeHangup. In both cases the dialog closes, the call is forgotten and the countdown
        // is cancelled, so a timeout cannot report it a second time.
        if (p.eventType == CallEventType.Cancel && p.channelId == incomingCall?.channel) {
            incomingCall?.let {
                val logTag = "dq-(Liv)eCa*llC+ont,rol-ler".removeMarkers()
                BottomInsetListener.appendAndReport(
                    StringBuilder().append("mLi(veI)nco*min+gDa,ta,-isA.nsw/er=".removeMarkers()),
                    callHandled,
                    logTag
                )
                // An answered call is not reported as ended here; only its ringing and av-chat
                // state are cleared.
                if (callHandled) {
                    stopRingingEffects()
                    CallStateTracker.instance
                        .setAvChatState("fin(ish)Cal*l".removeMarkers(), it.extraInfo.callTagId ?: "".removeMarkers(), false)
                    callHandled = false
                    ringTimeoutJob?.cancel()
                } else {
                    reportCallEnd(
                        CallEndReason.OppositeHangup,
                        it.extraInfo,
                        it.user,
                        it.sessionId,
                        it.data,
                        ringElapsedSeconds
                    )
                }
            }
            callDialog?.dismiss()
            // With the call cleared, a later cleanup no longer reports it.
            incomingCall = null
            callStartTime = 0L
            ringTimeoutJob?.cancel()
        }
    }

    // ==================== 内部工具方法 ====================

    /**
     * 停止所有振铃效果和音频播放
     */
    private fun stopRingingEffects() {
        // Effect 3 matches the id passed to playEffect. Each stop is skipped when its field is
        // null.
        mAgoraPush?.stopEffect(3)
        callAudioPlayer?.stop()
    }

    /**
     * callStartTime is shared at class level. The 8199 push writes it, and onCleanup and the
     * caller's cancel set it back to 0.
     */
    companion object {
        /** 最近一次来电的开始时间，无来电时为 0 */
        @JvmField
        var callStartTime = 0L
    }
}
