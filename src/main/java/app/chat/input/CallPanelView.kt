/*
 * Drives the chat input bar for a one-to-one conversation on top of ChatInputPanel2, switching
 * between text entry and hold-to-record voice mode and toggling a gift panel, a recharge button,
 * price and rebate hints and a translation switch. The init block attaches the listeners and
 * starts collecting the lock state. After that, bindUser sets button visibility for the chat mode,
 * then calls bindUserWithCallback and updateTranslation, and every visibility change ends in
 * updateLayoutMargins to re-space the button chain. The IAudioRecordCallback methods keep
 * RecordingState, isRecording and the timer views in step with the recorder and send the finished
 * audio as a message. onPause cancels any recording, and onDestroy releases the recorder,
 * presenter and animator and may switch translation off.
 */
package app.chat.input

import android.animation.AnimatorSet
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import com.alnera.lib.wire.publish.NetException
import com.alnera.video.vibe.R
import com.alnera.video.vibe.lib_commons.model.UserInfo
import com.alnera.video.vibe.lib_commons.model.pay.EventScene
import com.netease.nim.base.common.dialog.EasyAlertDialogHelper
import com.netease.nim.base.common.util.NetworkUtil
import com.netease.nim.uikit.business.session.module.Container
import com.netease.nim.uikit.business.session.module.list.MessageListPanelEx
import com.netease.nimlib.sdk.media.record.AudioRecorder
import com.netease.nimlib.sdk.media.record.IAudioRecordCallback
import com.netease.nimlib.sdk.media.record.RecordType
import com.netease.nimlib.sdk.msg.MessageBuilder
import java.io.File
import java.util.HashMap
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import app.audio2.ViewTypeChecker
import app.audio2.Logger
import app.audio2.ToastUtils
import app.audio2.ResourceUtils
import app.analytics2.EventRecord
import app.analytics3.EventTracker as Analytics
import app.recent.RecordingState
import app.log.LogHelper as ListAppender
import app.debug.ViewUtils
import app.pelletra.ReviewUtils
import app.locator.ResourceHelper
import app.config8.RemoteConfig2 as RemoteConfig
import tasks.launchAsyncWithAuth
import app.live3.LiveSession
import app.user.UserManager
import app.user.CoinBalanceManager
import app.call4.CallTextHelper
import Slx.UserConfigFileTask
import app.liveroom.ui.RechargeRewardPanel
import app.upload3.AnchorCallTips
import app.chat.tab.CallReporter
import app.coroutine2.GiftSender
import app.call3.CallStateTracker
import app.call3.ChatMessage
import app.events6.ServiceLocator
import app.report.EventReporter
import app.storage.AppUtils
import app.storage.ActivityUtils
import app.picker.media.PickerDialogHelper
import app.chat.media.MediaPickerListener
import app.chat.media.RecordTimerHolder
import app.chat.media.MediaItemViewHolder
import analytics2.GarveFenUtils
import app.text.StringDecoder as EventKeys
import app.text.AppHelper
import app.coroutine.intrinsics.CommonUtils
import app.strings.StringAppender
import app.debug.DebugLog
import app.chat4.LockState
import app.video.ActionTask
import app.chat.ChatGroupType
import app.result.Success
import app.result.Failure
import app.ui.util.ViewUtils as ViewHelper
import app.ui.util.ViewUtils as ViewExt
import app.eventbus.EventBus
// The reused gift panel (chat.GiftPanelView.updateSelectGift, its giftselect.SelectGiftEvent) takes
// the re-open event 32769 as this event.
import app.upload2.GiftBagUpdateEvent as BusEvent
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleCoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import androidx.lifecycle.coroutineScope

/**
 * 聊天输入面板：语音录制、礼物面板与翻译开关
 */
class CallPanelView(
    rootView: View,
    lifecycleScope: LifecycleCoroutineScope,
    val targetUid: String,
    container: Container,
    keyboardShow: (ChatMessage, Boolean) -> Boolean,
    emoticon: (MutableMap<String, Any?>) -> Unit,
    toggleLayout: () -> Unit,
    val fragmentManager: FragmentManager,
    openEmotion: () -> UserInfo?,
    val onMenuAction: (Int) -> Unit,
    val recordingViews: RecordTimerHolder,
    clickTargetHelper: MediaItemViewHolder,
    menuProvider: ActionListener,
    listPanel: MessageListPanelEx?,
    val onCloseClick: () -> Unit,
    stateFlow: StateFlow<app.chat4.ChatUiState>,
    var actionHandler: ChatGroupType?,
    val containerLayout: FrameLayout?
) : ChatInputPanel2(rootView, lifecycleScope, container, openEmotion, keyboardShow, emoticon, toggleLayout,
        menuProvider, clickTargetHelper, listPanel, stateFlow), IAudioRecordCallback {

    /**
     * Runnable handed out by getShowKeyboardTask, so the base panel schedules this instance rather
     * than building its own.
     */
    val refreshRunnable = ActionTask(this, 11)
    /**
     * Reading value creates the presenter on first access. The recharge branch of
     * bindUserWithCallback and each lifecycle callback here read it, so any of them may be the one
     * that creates it.
     */
    internal val presenterLazy = lazy(ViewHolderProvider(this))

    /**
     * Cache for the R.id.ni5 view. It is filled lazily by setUserState and stays null until that
     * lookup succeeds.
     */
    var fallbackRebateView: View? = null

    /**
     * Any of these views may be missing from the layout, so every use is null-safe. In onClick,
     * closeButton (n1b) switches to voice mode, stopButton (n1j) returns to text mode, giftButton
     * (n1p) toggles the gift panel, chargeButton (n1e) opens recharge and skipButton (n1a) runs
     * onCloseClick.
     */
    val closeButton = rootView.findViewById<View>(R.id.n1b)
    val giftButton = rootView.findViewById<View>(R.id.n1p)
    val recordButton: Button? = rootView.findViewById(R.id.n1t)
    val stopButton = rootView.findViewById<View>(R.id.n1j)

    val chargeButton = rootView.findViewById<View>(R.id.n1e)
    val translationToggle = rootView.findViewById<ImageView>(R.id.g2i)
    val rebateView: View? = rootView.findViewById(R.id.nq_)
    val giftContainer: View? = rootView.findViewById(R.id.oca)
    val priceText: TextView? = rootView.findViewById(R.id.g_k)
    val skipButton: View? = rootView.findViewById(R.id.n1a)

    /**
     * Becomes true in onRecordStart and false in stopRecording. onRecordFail reads it to choose
     * which failure toast, if any, is shown.
     */
    var isRecording = false

    var pendingRecord = false

    var cancelRequested = false

    // 打开礼物面板时间戳
    var callStartMillis: Long = 0
    /**
     * Gates only the visual part of onRecordStart. RecordingState and isRecording are updated even
     * when this is false.
     */
    var canStartRecording = false
    /** Set once VoiceTouchListener finds the audio and storage permissions granted; the record touch is ignored until then. */
    var permissionGranted = false
    /** The last touch-position state VoiceTouchListener passed to recordingViews while recording. */
    var wasInside = false
    /**
     * Released in onDestroy, and onPause stops a recording only when this is non-null. The
     * max-time dialog dereferences it with !!, so it must be set before recording can reach its
     * limit.
     */
    var audioRecorder: AudioRecorder? = null // 录音管理器
    /**
     * Only cancelled in onDestroy here.
     */
    var transitionAnimator: AnimatorSet? = null

    companion object {
        /**
         * 检查触摸点是否在指定视图外（左右越界或高于视图顶部 40px）
         */
        @JvmStatic
        fun isTouchOutsideView(event: MotionEvent, view: View): Boolean {
            // Screen coordinates are compared with the event's raw values. For a view at x=100,
            // width 200, top y=500: rawX 50 or 320 is outside, rawY 470 is inside (it is not below
            // 460), rawY 450 is outside. A touch below the view is never reported as outside.
            val location = IntArray(2)
            view.getLocationOnScreen(location)
            return event.rawX < location[0] ||
                   event.rawX > location[0] + view.width ||
                   event.rawY < location[1] - 40
        }
    }

    init {
        // Voice recording is driven by press-and-release on this button, not by a click.
        recordButton?.setOnTouchListener(VoiceTouchListener(this))

        stopButton?.setOnClickListener(this)
        closeButton?.setOnClickListener(this)
        sendButton?.setOnClickListener(this)
        moreButton?.setOnClickListener(this)
        emojiButton?.setOnClickListener(this)
        giftButton?.setOnClickListener(this)

        chargeButton?.setOnClickListener(this)
        skipButton?.setOnClickListener(this)

        // The translation toggle is the only button wrapped in DebouncedClickListener. The others
        // route straight to onClick.
        translationToggle?.setOnClickListener(DebouncedClickListener(translationToggle, this))

        // 初始化布局状态
        updateLayoutMargins()

        // 监听状态流
        lifecycleScope.launch { LockStateCollector(stateFlow, this@CallPanelView).collectLockState() }
    }

    /**
     * The event is reported before the permission check, so it is sent even when the picker never
     * opens.
     */
    override fun openMoreMenu() {
        val innoxEvent = EventRecord(EventKeys.removeMarkers("inb(ox_)try*_se+nd_,pic"))
        val fromValue = EventKeys.removeMarkers("fro(m")
        val cachedFrom = CallReporter.getCache(
            EventKeys.removeMarkers("use(r_c)hat*tin+g_e,ntr-anc.e")
        )
        // When CallReporter has no cached value, the parameter gets a fallback instead of null.
        innoxEvent.putParam(fromValue, cachedFrom ?: EventKeys.removeMarkers(""))
        EventReporter.report(innoxEvent, false, 3)

        // If the image permission is not granted, nothing else happens here.
        if (!checkPermission(ChatMessage.Image)) {
            return
        }
        val draft = sessionDraft
        // The cast throws if the container's activity is not a FragmentActivity.
        PickerDialogHelper.showDialog(draft.container.activity as FragmentActivity, false, MediaPickerListener(draft))
    }

    /**
     * 更新用户信息，支持翻译功能开关的更新
     * @param user 用户信息
     */
    override fun updateUserInfo(user: UserInfo) {
        // Only the translation toggle is refreshed. Button visibility and price text are handled
        // by bindUser.
        updateTranslation(user)
    }

    /**
     * Changing skipButton's visibility changes the visible-button count, so the chain spacing is
     * recomputed right away.
     */
    override fun setLoading(b: Boolean) {
        skipButton?.let {
            AppUtils.setVisible(it, b)
        }
        updateLayoutMargins()
    }

    /**
     * 绑定用户信息，包括更新冲值按钮显示控制
     *
     * @param user 用户信息，可能为null
     * @param isThirdPartyVisible 第三方可见性标志
     * @param chatCode 聊天模式
     */
    override fun bindUserWithCallback(
        user: UserInfo?,
        isThirdPartyVisible: Boolean,
        chatCode: ChatMode?
    ) {
        // Without a charge button, the click target is shown only in Normal mode, and then only
        // for a non-interviewee or a peer with hasRelation == 1. A null user counts as having no
        // relation.
        val btn = chargeButton
        if (btn == null) {
            Logger.ErrorLogger.d(
                EventKeys.removeMarkers("Def(aul)tCh*atI+npu,tPa-nel"),
                EventKeys.removeMarkers("use(rIn)fo *isA+nch,orD-isp.lay/() 0= ") + CommonUtils.isInterviewee() +
                    EventKeys.removeMarkers(" ha(sRe)lat*ion+ = ") + (user?.hasRelation != 1) +
                    EventKeys.removeMarkers(" ch(atM)ode*= ") + chatCode
            )
            helper.setClickTargetVisible(
                (!CommonUtils.isInterviewee() || user?.hasRelation == 1) && chatCode == ChatMode.Normal
            )
        } else {
            val tag = EventKeys.removeMarkers("Def(aul)tCh*atI+npu,tPa-nel")
            val builder = StringBuilder()
            builder.append(EventKeys.removeMarkers("anc(hor)Typ*e="))
            StringAppender.append(builder, user?.anchorType, ",is(Par)tyA*nch+or=")
            Logger.ErrorLogger.d(tag, builder.append(user?.isPartyAnchor()).toString())

            // The recharge button needs all five conditions: not limited mode, Normal chat mode,
            // not an interviewee, a known non-party-anchor user, and not first review. A null user
            // makes isPartyAnchor() == false fail, so the button is hidden.
            val shouldShowUnnormalBtn = !ViewTypeChecker.isLimitedMode() && chatCode == ChatMode.Normal &&
                    !CommonUtils.isInterviewee() && user?.isPartyAnchor() == false && !ReviewUtils.isFirstReview()

            // The presenter's onCreate and onResume run on every bind that shows the button, not
            // only the first.
            btn.visibility = if (shouldShowUnnormalBtn) {
                // 显示充值按钮时启动引导特效
                presenterLazy.value?.onCreate()
                presenterLazy.value?.onResume()
                View.VISIBLE
            } else {
                View.GONE
            }

            // The isThirdPartyVisible flag becomes setUserState's isCharging argument, which
            // controls the price text and rebate hints.
            if (user != null) {
                setUserState(isThirdPartyVisible, user)
            }

            // The lock state is read once from the current inputState value. Later lock changes
            // are not seen here.
            val showKingKongLock = inputState.value.lockState == LockState.ShowLock
            Logger.ErrorLogger.d(
                EventKeys.removeMarkers("Def(aul)tCh*atI+npu,tPa-nel"),
                EventKeys.removeMarkers("use(rIn)fo *vis+ibi,lit-y =. ") + (btn.visibility == View.GONE) +
                        EventKeys.removeMarkers(" lo(ckM)ark*Vis+ibl,e =- ") + showKingKongLock +
                        EventKeys.removeMarkers(" is(Anc)hor*Dis+pla,y()- = ") + CommonUtils.isInterviewee() +
                        EventKeys.removeMarkers(" ha(sRe)lat*ion+ = ") + (user?.hasRelation != 1)
            )

            // 公共点击按钮设置
            helper.setClickTargetVisible(
                (btn.visibility == View.GONE || showKingKongLock)
                        && (!CommonUtils.isInterviewee() || user?.hasRelation == 1)
            )
        }

        // This check runs after both branches above and can only force the click target off. With
        // a null user, only a non-Normal chat mode triggers it.
        val isInvitationCall =
            user?.isOfficialUser() == true
                    || user?.isCampaignUser() == true
                    || user?.isInteractiveUser() == true
                    || user?.isGameUser() == true
                    || chatCode != ChatMode.Normal

        if (isInvitationCall) {
            // 官方/活动/互动/游戏用户或非普通模式时不可点击
            Logger.ErrorLogger.d(
                EventKeys.removeMarkers("Def(aul)tCh*atI+npu,tPa-nel"),
                EventKeys.removeMarkers("use(rIn)fo *Off+ici,alU-ser.\u3001Ca/mpa0ign1Use2r\u3001i3sIn4ter5act6ive7Use8r")
            )
            // Overrides whatever visibility either branch chose.
            helper.setClickTargetVisible(false)
        }

        // Recomputed last because the charge button may just have changed visibility.
        updateLayoutMargins()
    }

    /**
     * With no network, returns at once, with a toast only when showToast is true.
     */
    fun toggleTranslation(showToast: Boolean) {
        val appCtx = ViewUtils.appContext
        if (!NetworkUtil.isNetAvailable(appCtx)) {
            if (showToast) {
                ToastUtils.showShortToastRes(R.string.ffi)
            }
            return
        }

        // The interactive path uses the lifecycle scope of the view's context and launches nothing
        // if none is found. The silent path, used from onDestroy, uses a fresh MainScope because a
        // lifecycle scope is cancelled when its owner is destroyed.
        val scope = if (showToast) {
            val lifecycle = ResourceHelper.findLifecycle(rootView.context)
            if (lifecycle != null) lifecycle.coroutineScope else null
        } else {
            MainScope()
        }

        scope?.launch(Dispatchers.IO) {
            // The request asks for the opposite of the toggle's current selection, read inside the
            // IO block.
            val targetState = !(translationToggle?.isSelected ?: false)
            // The switch is changed on the server, and only its reply decides the stored and
            // displayed state.
            val result = ServiceLocator.get().getLogService().fetchTranslation(1, targetState)
            if (result is Success) {
                val switchResult = result.value
                Logger.info(
                    EventKeys.removeMarkers("Def(aul)tCh*atI+npu,tPa-nel"),
                    EventKeys.removeMarkers("ope(rat)eTr*ans+lat,eSw-itc.h s/ucc0ess1 ") + switchResult
                )
                // The server's inviteAllowed is stored under the same key that onDestroy reads, on
                // both the silent and the interactive paths.
                UserConfigFileTask.store.putValue(switchResult.inviteAllowed,
                    EventKeys.removeMarkers("tra(nsl)ati*on_+im_,swi-tch")
                )
                if (showToast) {
                    // The toggle shows the value the server returned, which may differ from the
                    // requested targetState.
                    launchAsyncWithAuth {
                        translationToggle?.isSelected = switchResult.inviteAllowed
                    }

                    // The toast reflects the returned state. For example, a reply with
                    // inviteAllowed false shows vby even if enabling was requested.
                    if (switchResult.inviteAllowed) {
                        ToastUtils.showShortToastRes(R.string.vbz)
                    } else {
                        ToastUtils.showShortToastRes(R.string.vby)
                    }

                    Analytics.logTranslateSwitch(
                        EventKeys.removeMarkers("cli(ck"),
                        EventKeys.removeMarkers("im"),
                        EventKeys.removeMarkers(if (GarveFenUtils.isTranslationImSwitchOn()) "ope(n" else "clo(se")
                    )
                }
            }

            // Only NetException failures are logged here. Other failures reach AppHelper only on
            // the interactive path.
            if (result is Failure<*>) {
                val e = result.error
                if (e is NetException) {
                    ListAppender.appendAndLog(
                        "ope(rat)eTr*ans+lat,eSw-itc.h e/rro0r: ",
                        StringBuilder(),
                        e,
                        Logger.ErrorLogger,
                        EventKeys.removeMarkers("Def(aul)tCh*atI+npu,tPa-nel")
                    )
                }
            }

            // Result handling, including any user-facing feedback it gives, is skipped on the
            // silent path.
            if (showToast) {
                AppHelper.handleResult(result)
            }
        }
    }

    /**
     * 恢复初始布局
     */
    fun resetControls() {
        // Returns to text mode without touching sendButton. Callers that need it visible show it
        // themselves.
        recordButton?.visibility = View.GONE
        editText?.visibility = View.VISIBLE
        stopButton?.visibility = View.GONE
        closeButton?.visibility = View.VISIBLE
    }

    /**
     * Leaves voice mode before the emoticon panel opens.
     */
    override fun showEmoticonPanel() {
        this.resetControls()
        super.showEmoticonPanel()
    }

    /**
     * Full return to text mode: it closes the emoticon panel and the gift panel (which reports a
     * close event), then restores the text controls.
     */
    override fun onInputReady() {
        hideEmoticonPanel()
        trackGiftPanelClosed()

        recordButton?.visibility = View.GONE
        editText?.visibility = View.VISIBLE
        sendButton?.visibility = View.VISIBLE
        stopButton?.visibility = View.GONE
        // Hidden during first review, which also removes the way into voice mode.
        closeButton?.visibility = if (ReviewUtils.isFirstReview()) View.GONE else View.VISIBLE

        if (canSend) {
            // hideKeyboardRunnable is posted with a 200 ms delay, and only when canSend is true.
            mainHandler.postDelayed(hideKeyboardRunnable, 200L)
        }
    }

    /**
     * Hides the gift container and reports the close event on every call, whether or not the panel
     * was visible.
     */
    fun trackGiftPanelClosed() {
        giftContainer?.visibility = View.GONE
        val giftCloseEvent = EventRecord(EventKeys.removeMarkers("inb(ox_)gif*t"))
        giftCloseEvent.putParam(
            CallTextHelper.storeAndReturn(
                "fal(se",
                giftCloseEvent,
                CallTextHelper.storeAndReturn("im", giftCloseEvent, EventKeys.removeMarkers("sce(ne"), "vis(ibl)e"),
                "tar(get)Uid"
            ),
            targetUid
        )
        // callStartMillis is set when the panel opens and never reset. Opened at 10_000 ms and
        // closed at 13_500 ms gives "3500". A second close without a reopen measures from the same
        // start.
        if (callStartMillis > 0L) {
            val costTime = System.currentTimeMillis() - callStartMillis
            giftCloseEvent.putParam(
                EventKeys.removeMarkers("wai(tSe)c"),
                costTime.toString()
            )
        }
        EventReporter.report(giftCloseEvent, false, 3)
    }

    /**
     * Nothing is done between recorder setup and the start of recording.
     */
    override fun onRecordReady() {

    }

    /**
     * The global and local recording flags are set before the canStartRecording gate, so they are
     * true even when the UI is not updated.
     */
    override fun onRecordStart(audioFile: File, recordType: RecordType) {

        RecordingState.setRecording(true)
        isRecording = true

        if (!canStartRecording) return
        recordButton?.setText(R.string.fm5)
        recordingViews.setRecordingState(false)
        recordingViews.container?.visibility = View.VISIBLE
        val timer = recordingViews.timer
        // Setting base to elapsedRealtime makes the chronometer count from 00:00.
        timer?.base = SystemClock.elapsedRealtime()
        timer?.start()
    }

    /**
     * Only RecordingState is cleared here. isRecording and the timer views are reset by
     * stopRecording.
     */
    override fun onRecordSuccess(audioFile: File, audioLength: Long, recordType: RecordType) {

        RecordingState.setRecording(false)

        val imMsg = MessageBuilder.createAudioMessage(container.sessionId, container.sessionType, audioFile, audioLength)
        // Any existing remote extension is kept and extended; otherwise a new map is created and
        // filled by extensionWriter before sending.
        val remoteExt: MutableMap<String, Any?> = imMsg.remoteExtension ?: HashMap<String, Any?>()
        extensionWriter.invoke(remoteExt)
        imMsg.setRemoteExtension(remoteExt)
        container.proxy.sendMessage(imMsg, false)
    }

    /**
     * If isRecording is true, the generic failure toast is shown. Otherwise vk2 is shown only when
     * the LiveSession mode is above 0, and the failure is silent in any other case.
     */
    override fun onRecordFail() {
        RecordingState.setRecording(false)

        if (isRecording) {
            ToastUtils.showShortToastRes(R.string.fmj)
        } else if (ResourceHelper.getService(LiveSession::class.java).getMode() > 0) {
            ToastUtils.showShortToast(ResourceUtils.getString(R.string.vk2))
        }
    }

    override fun onRecordCancel() {
        RecordingState.setRecording(false)
    }

    /**
     * The timer UI is reset before the activity check, so it is cleared even when no dialog can be
     * shown.
     */
    override fun onRecordReachedMaxTime(maxTime: Int) {
        recordingViews.container?.visibility = View.GONE
        val timer = recordingViews.timer
        timer?.stop()
        timer?.base = SystemClock.elapsedRealtime()
        if (ActivityUtils.isDestroyed(container.activity)) return
        val cancelText = EventKeys.removeMarkers("")
        EasyAlertDialogHelper.createOkCancelDiolag(container.activity, cancelText, container.activity.getString(R.string.fme), false, object : EasyAlertDialogHelper.OnDialogActionListener {

            // Cancelling leaves the recording as the recorder ended it.
            override fun doCancelAction() {

            }

            override fun doOkAction() {
                // Confirming passes true and the reached maxTime to the recorder's end handling.
                audioRecorder!!.handleEndRecord(true, maxTime)
            }
        }).show()
    }

    /**
     * Each call also schedules the keyboard task, so this query has a side effect. The result is
     * true if either the emoticon picker or the gift container is visible.
     */
    override fun isShown(fromVolumeButton: Boolean): Boolean {
        val isEmotionShown = emoticonPicker?.visibility == View.VISIBLE
        val isGiftShown = giftContainer?.visibility == View.VISIBLE
        scheduleKeyboardShow(fromVolumeButton)
        return isEmotionShown || isGiftShown
    }

    override fun setUserState(
        isCharging: Boolean,
        user: UserInfo
    ) {
        // Price text changes only when displayVideoCallPrice is non-empty. When not charging it
        // copies chargeButton's visibility, or GONE if that button is missing.
        if (!user.displayVideoCallPrice.isNullOrEmpty()) {
            if (!isCharging) {
                priceText?.visibility = chargeButton?.visibility ?: View.GONE
            } else {
                priceText?.visibility = View.GONE
            }

            val isExoticCall = user.isExoticAnchor()
            if (isExoticCall) {
                // For an exotic anchor the shown total is validRate times exoticMinute, so 30 and
                // 5 give "150" for "5" minutes. Other users get just validRate.
                val minuteRate = user.validRate * user.exoticMinute
                priceText?.text =
                    container.activity.getString(R.string.imy, minuteRate.toString(), user.exoticMinute.toString())
            } else {
                priceText?.text =
                    container.activity.getString(R.string.imq, user.validRate.toString())
            }
        }

        // The rebate view and the ni5 view are never shown together. ni5 appears only when the
        // rebate is hidden and callRebateMinute is above 0.
        val shouldShowRateNotification = isCharging && !user.isOfficialUser()
        rebateView?.let {
            AppUtils.setVisible(it, shouldShowRateNotification)
        }

        // 首次使用时查找并缓存该视图
        var redPacketView: View? = fallbackRebateView
        // A failed lookup is not cached, so it is retried on the next call.
        if (redPacketView == null) {
            redPacketView = rootView.findViewById(R.id.ni5)
            if (redPacketView != null) {
                fallbackRebateView = redPacketView
            }
        }
        redPacketView?.let {
            AppUtils.setVisible(it, !shouldShowRateNotification && user.callRebateMinute > 0)
        }
    }

    /**
     * 更新翻译开关的显示与选中状态
     * @param user 用户信息
     */
    fun updateTranslation(user: UserInfo?) {
        // The toggle is shown if the stored open flag is set, or if the exotic-translation switch
        // is on and either the peer or the current user is an exotic anchor.
        val isUserOpen = UserConfigFileTask.store.getBoolean(EventKeys.removeMarkers("ope(n_t)ran*sla+tio,n"), false)
        val isExoticAnchor = if (GarveFenUtils.isExoticMsgTranslationOn()) {
            user?.isExoticAnchor() == true || UserManager.currentUserProperties()?.isExoticAnchor() == true
        } else {
            false
        }
        val shouldShow = isUserOpen || isExoticAnchor
        Logger.info(
            EventKeys.removeMarkers("Def(aul)tCh*atI+npu,tPa-nel"),
            DebugLog.formatFlags(
                "upd(ate)Tra*nsl+ati,on -sho.wTr/ans0lat1ion2=",
                StringBuilder(),
                isUserOpen,
                " sh(owE)xot*icT+ran,sla-tio.n=",
                isExoticAnchor
            )
        )
        val iconView = translationToggle
        // Official, campaign and interactive peers always get a hidden toggle, and no exposure
        // event is sent.
        if (user?.isOfficialUser() == true || user?.isCampaignUser() == true || user?.isInteractiveUser() == true) {
            if (iconView != null) {
                ViewExt.gone(iconView)
            }
            updateLayoutMargins()
            return
        }
        if (iconView != null) {
            AppUtils.setVisible(iconView, shouldShow)
        }
        // The selected state comes from GarveFenUtils, not from the stored flag that controls
        // visibility.
        iconView?.isSelected = GarveFenUtils.isTranslationImSwitchOn()
        updateLayoutMargins()

        // 显示时上报曝光埋点
        if (shouldShow) {
            Analytics.logTranslateSwitch(
                EventKeys.removeMarkers("sho(w"),
                EventKeys.removeMarkers("im"),
                EventKeys.removeMarkers("")
            )
        }
    }

    /**
     * Hands the base panel the same runnable instance every time.
     */
    override fun getShowKeyboardTask(): Runnable {
        return refreshRunnable
    }

    /**
     * 按聊天模式调整各按钮的显示，再刷新用户信息与翻译开关
     */
    override fun bindUser(user: UserInfo?, isThirdPartyVisible: Boolean, chatCode: ChatMode?) {
        // A null or unlisted mode changes nothing here, and the calls after the when still run.
        when (chatCode) {
            ChatMode.OnlyReceive, ChatMode.CustomSeat -> {
                // OnlyReceive hides the whole input row. CustomSeat keeps it and only adds a 26 dp
                // end margin to the emoji button.
                if (chatCode != ChatMode.CustomSeat) {
                    inputLayout?.let { ViewExt.gone(it) }
                    stopButton?.let { ViewExt.gone(it) }
                    closeButton?.let { ViewExt.gone(it) }
                    sendButton?.let { ViewExt.gone(it) }
                    editText?.let { ViewExt.gone(it) }
                    moreButton?.let { ViewExt.gone(it) }
                    emojiButton?.let { ViewExt.gone(it) }
                } else {
                    val emoji = emojiButton
                    val layoutParams = emoji?.layoutParams
                    if (layoutParams is ConstraintLayout.LayoutParams) {
                        layoutParams.setMarginEnd(AppUtils.dpToPx(26).toInt())
                        emoji?.layoutParams = layoutParams
                    }
                }
                // Both receive-style modes hide every monetization and translation control.
                giftButton?.let { ViewExt.gone(it) }
                chargeButton?.let { ViewExt.gone(it) }
                rebateView?.let { ViewExt.gone(it) }
                skipButton?.let { ViewExt.gone(it) }
                translationToggle?.let { ViewExt.gone(it) }
            }

            // Group chat keeps text input but drops the gift, recharge, rebate, skip and
            // translation controls.
            ChatMode.GroupChat -> {
                giftButton?.let { ViewExt.gone(it) }
                chargeButton?.let { ViewExt.gone(it) }
                rebateView?.let { ViewExt.gone(it) }
                skipButton?.let { ViewExt.gone(it) }
                translationToggle?.let { ViewExt.gone(it) }
            }

            ChatMode.Normal -> {
                inputLayout?.visibility = View.VISIBLE
                stopButton?.visibility = View.GONE
                closeButton?.visibility = View.VISIBLE
                sendButton?.visibility = View.VISIBLE
                editText?.visibility = View.VISIBLE
                moreButton?.visibility = View.VISIBLE
                emojiButton?.visibility = View.VISIBLE
                // When playbackEnabled is false, the gift button keeps whatever visibility it had.
                if (RemoteConfig.playbackEnabled) {
                    giftButton?.visibility = View.VISIBLE
                }
            }

            else -> {}
        }
        // These run after the mode block, so their own rules decide the final state. For example,
        // updateTranslation sets the toggle's visibility again, and bindUserWithCallback keeps the
        // charge button gone outside Normal mode.
        bindUserWithCallback(user, isThirdPartyVisible, chatCode)
        updateTranslation(user)
        updateLayoutMargins()
    }

    /**
     * The base class handles the click first. This block reacts only to the ids of this panel's
     * own buttons.
     */
    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.n1j -> onInputReady()

            // Voice mode swaps the edit text for the record button, closes the keyboard, emoticons
            // and gift panel, and shows stopButton as the way back.
            R.id.n1b -> {
                // 切换到语音录制模式
                editText?.visibility = View.GONE
                recordButton?.visibility = View.VISIBLE
                hideKeyboard()
                hideEmoticonPanel()
                trackGiftPanelClosed()
                closeButton?.visibility = View.GONE
                stopButton?.visibility = View.VISIBLE
                sendButton?.visibility = View.GONE
            }

            R.id.n1p -> {
                // A second tap on the gift button closes the panel, because showGiftPanel toggles.
                showGiftPanel(false, containerLayout)
                EventBus.post(BusEvent(32771, null))
            }

            R.id.n1e -> {
                // Returns without action if the host is not a FragmentActivity.
                val activity = container.activity as? FragmentActivity ?: return
                if (!CommonUtils.isInterviewee()) {
                    val properties = userInfoProvider.invoke()
                    // A non-interviewee whose properties report isUser() gets a toast and goes no
                    // further.
                    if (properties != null && properties.isUser()) {
                        ToastUtils.showShortToastRes(R.string.iij)
                        return
                    }
                }
                // If the reward popup is shown, it replaces the call tips flow for this tap.
                if (RechargeRewardPanel.RewardPopupLauncher.showIfEligible(activity, EventScene.LiveRoomPay)) {
                    return
                }
                AnchorCallTips.showAnchorCallTipsForUser(userInfoProvider.invoke(), null, EventKeys.removeMarkers("im")) {
                    // The menu action runs only from the tips callback, not straight after the
                    // click.
                    onMenuAction.invoke(1)
                }
            }

            R.id.n1a -> onCloseClick.invoke()
        }
    }

    /**
     * Switches translation off only when the stored flag is set and kind 6 is not supported, using
     * toggleTranslation's silent path.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        Logger.ErrorLogger.d(
            EventKeys.removeMarkers("Def(aul)tCh*atI+npu,tPa-nel"),
            EventKeys.removeMarkers("onD(est)roy* ca+ll")
        )
        audioRecorder?.destroyAudioRecorder()
        presenterLazy.value?.onDestroy()
        transitionAnimator?.cancel()
        val isUserOpen = UserConfigFileTask.store.getBoolean(EventKeys.removeMarkers("tra(nsl)ati*on_+im_,swi-tch"), false)
        CallTextHelper.appendFlagAndLog(
            "clo(seT)ran*sla+te ,ope-nTr.ans/lat0e: ",
            StringBuilder(),
            isUserOpen,
            EventKeys.removeMarkers("Def(aul)tCh*atI+npu,tPa-nel")
        )

        //如果已开启翻译功能就关闭
        if (isUserOpen && !ViewTypeChecker.isSupportedKind(6)) {
            toggleTranslation(false)
        }
    }

    override fun onPause() {
        Logger.ErrorLogger.d(
            EventKeys.removeMarkers("Def(aul)tCh*atI+npu,tPa-nel"),
            EventKeys.removeMarkers("onP(aus)e c*all")
        )
        // Passes cancel = true, so a recording in progress is completed as cancelled when the
        // screen pauses.
        if (audioRecorder != null) {
            stopRecording(true)
        }
        presenterLazy.value?.onPause()
    }

    override fun onResume() {
        Logger.ErrorLogger.d(
            EventKeys.removeMarkers("Def(aul)tCh*atI+npu,tPa-nel"),
            EventKeys.removeMarkers("onR(esu)me *cal+l")
        )
        presenterLazy.value?.onResume()
    }

    /**
     * Clears only the keep-screen-on bit, because Window.setFlags applies the value under the
     * given mask.
     */
    fun stopRecording(cancel: Boolean) {
        isRecording = false

        container.activity.window.setFlags(0, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        audioRecorder?.completeRecord(cancel)// 告诉录制服务，录制结束
        // Puts the record button label back to fm8, the counterpart of the fm5 label set in
        // onRecordStart.
        recordButton?.setText(R.string.fm8)

        recordingViews.container?.visibility = View.GONE
        val timer = recordingViews.timer
        timer?.stop()
        timer?.base = SystemClock.elapsedRealtime()
    }

    /**
     * 打开礼物面板
     */
    fun showGiftPanel(isKeyboardVisible: Boolean, panelContainer: FrameLayout?) {
        // onAction is invoked only when no AV chat is active.
        if (!CallStateTracker.InstanceHolder.getInstance().avChatActive.get()) {
            onAction.invoke()
        }
        val gifts = giftContainer
        // Opens only when the container exists and is GONE. A visible container, or a missing one,
        // takes the close branch.
        if (gifts != null && gifts.visibility == View.GONE) {
            val giftFragment = fragmentManager.findFragmentByTag(EventKeys.removeMarkers("gif(t_f)rag"))
            // The fragment is created once under its tag in R.id.oca. Later opens reuse it and
            // post the re-open event instead.
            if (giftFragment == null) {
                container.proxy.setCallFrom()
                GiftSender.showFragment(
                    fragmentManager,
                    R.id.oca,
                    EventKeys.removeMarkers("gif(t_f)rag"),
                    SummonArgsBuilder(this, isKeyboardVisible, panelContainer)
                )
            } else {
                EventBus.post(BusEvent(32769, 0))
            }
            CoinBalanceManager.startPolling()

            // The close event later reports time measured from this value.
            callStartMillis = System.currentTimeMillis()
            val giftShowEvent = EventRecord(EventKeys.removeMarkers("inb(ox_)gif*t"))
            giftShowEvent.putParam(
                CallTextHelper.storeAndReturn(
                    "tru(e",
                    giftShowEvent,
                    CallTextHelper.storeAndReturn("im", giftShowEvent, EventKeys.removeMarkers("sce(ne"), "vis(ibl)e"),
                    "tar(get)Uid"
                ),
                targetUid
            )
            EventReporter.report(giftShowEvent, false, 3)

            hideKeyboard()
            hideEmoticonPanel()
            // Gift mode always uses text controls, with the edit text focused and send shown.
            resetControls()
            editText?.requestFocus()

            ViewHelper.show(sendButton)
            ViewHelper.show(gifts)
            container.proxy.onInputPanelExpand()
        } else {
            // 已打开则关闭
            trackGiftPanelClosed()
        }
    }

    /**
     * 动态更新按钮间距逻辑
     * 规则：
     * 1. 如果可见按钮数量恰为 2，aUw 为 0，起始间距 0
     * 2. 否则 aUw 为 1，起始间距 26dp
     */
    fun updateLayoutMargins() {
        // Without moreButton, the chain spacing is left untouched.
        val view = moreButton ?: return

        val visibleCount = listOf(
            moreButton,
            emojiButton,
            skipButton,
            chargeButton,
            giftButton,
            translationToggle
        ).count { it?.visibility == View.VISIBLE }

        // With exactly two visible buttons the chain uses style 0 (spread) with no start margin.
        // Otherwise it uses style 1 (spread inside) with a 26 dp start margin. For example, more
        // and emoji alone give 2; adding gift gives 3.
        val (symmetry, startMargin) = if (visibleCount == 2) {
            0 to 0
        } else {
            1 to AppUtils.dpToPx(26).toInt()
        }

        // If the button does not use ConstraintLayout params, nothing changes.
        val lp = view.layoutParams as? ConstraintLayout.LayoutParams ?: return

        // Params are rewritten only when the chain style changes, so the start margin is updated
        // only then.
        if (lp.horizontalChainStyle != symmetry) {
            lp.horizontalChainStyle = symmetry
            lp.setMarginStart(startMargin)
            view.layoutParams = lp
        }
    }
}
