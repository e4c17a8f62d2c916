/*
 * Drives the call screen for one peer. It looks up its views from rootView once, then changes
 * their visibility and click handlers as the call moves from ringing to answered or ended.
 * startRinging reports the device ringer settings, plays the ring and shows the answer button.
 * onCallEnded binds the same listeners but shows the dialing area instead. Each nested click
 * listener makes its view unclickable, does its action and makes the view clickable again 600 ms
 * later, so extra taps in that window are dropped; listeners reach the controller, views and
 * lazily built coin panel through their `that` reference.
 */
package com.alnera.video.vibe.thirdlib.agora_ui.ui

import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.media.AudioManager
import android.os.SystemClock
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.EW
import androidx.lifecycle.lifecycleScope
import app.analytics2.EventRecord
import app.audio2.AppLogger
import app.audio2.Logs
import app.audio2.ToastUtils
import app.avatar2.CallCoinPanel
import app.avatar2.RingingCoroutine
import app.avatar2.TouchDragListener
import app.avatar2.UserAvatarUtil
import app.avatar2.UserViewBase
import app.call.report.ChatDialogGate
import app.call11.CallController
import app.call11.CallSession as CallControllerImpl
import app.call3.CallStateTracker
import app.callui.CallViewState
import app.config8.PageRecord
import app.config8.PageSource
import app.coroutine2.PayLauncher
import app.label.CallLabelProvider
import app.live.task.HlsAdapter
import app.log3.FlagDefaults
import app.settings.store.AppSettings
import app.text.AppHelper
import app.user.UserRepository
import com.alnera.video.vibe.DatingApplication
import com.alnera.video.vibe.R
import com.alnera.video.vibe.internal.widget.CallAnswerButton
import com.alnera.video.vibe.lib_commons.model.UserInfo
import com.alnera.video.vibe.thirdlib.agora_ui.widget.CallUserInfoCardView
import com.netease.nim.base.common.sound.AVChatSoundPlayer
import kotlinx.coroutines.launch

/**
 * 通话界面控制
 */
class CallUiController(
    private val activity: AppCompatActivity,
    private val rootView: View,
    private val callType: Int,
    val peerId: String,
    private val chatId: String?,
    callController: CallControllerImpl?,
    private val iCallStartView: CallLabelProvider?
) : UserViewBase() {

    companion object {
        const val DEFAULT_STATE = 0
    }

    /**
     * Typed as CallController although the constructor takes a CallSession. When null is passed,
     * every controller call in this class becomes a no-op through the safe calls.
     */
    @JvmField val callController: CallController? = callController

    /**
     * Built on the first chat tap, and only when fl_call_coin_layout exists. Later taps reuse it,
     * and onDestroy uses its presence to decide whether to reset PayLauncher.launching.
     */
    private var callUi: CallCoinPanel? = null
    /**
     * Re-read from the repository cache on each updateUserInfo call; stays null while the peer is
     * not cached.
     */
    private var userInfo: UserInfo? = null
    /**
     * Public and mutable; nothing in this class reads or writes these touch and view-state fields.
     */
    var touchView: View? = null
    var touchX: Int = 0
    var touchY: Int = 0
    var viewState: CallViewState? = null
    var touchWidth: Int = 0
    var touchHeight: Int = 0
    var touchRect: Rect? = null
    /**
     * Each view is looked up once and is nullable, so a layout without a given id just skips that
     * view's updates through the safe calls.
     */
    private val iv_avatar: ImageView? = rootView.findViewById(R.id.o9a)
    private val tv_answer: CallAnswerButton? = rootView.findViewById(R.id.o97)
    private val cb_speaker: CheckBox? = rootView.findViewById(R.id.ncv)
    private val cb_voice: CheckBox? = rootView.findViewById(R.id.nci)
    private val cb_mute: CheckBox? = rootView.findViewById(R.id.ncr)
    private val ll_dialing: View? = rootView.findViewById(R.id.o6o)
    private val fl_touchView: View? = rootView.findViewById(R.id.o6n)
    private val myChronometer_number: MyChronometer? = rootView.findViewById(R.id.gw5)
    private val tv_voice: View? = rootView.findViewById(R.id.o2y)
    private val tv_chat: View? = rootView.findViewById(R.id.gpr)
    private val ll_call_info: View? = rootView.findViewById(R.id.nh9)
    private val txt_coin: TextView? = rootView.findViewById(R.id.gpi)
    private val call_float: View? = rootView.findViewById(R.id.o9o)
    private val ll_call_handle: View? = rootView.findViewById(R.id.ngu)
    private val myChronometer: MyChronometer? = rootView.findViewById(R.id.ger)
    private val layoutRing: View? = rootView.findViewById(R.id.ohl)
    private val iv_male_avatar: ImageView? = rootView.findViewById(R.id.nme)
    private val tv_uninterest: View? = rootView.findViewById(R.id.o0h)
    private val fl_call_coin_layout: View? = rootView.findViewById(R.id.gr4)
    private val tv_anchor_not_free: TextView? = rootView.findViewById(R.id.g0e)

    init {
        val iv_micFreeTip: ImageView? = rootView.findViewById(R.id.o2u)
        val tv_micFree_title: TextView? = rootView.findViewById(R.id.gbr)
        val tv_micFree_content: TextView? = rootView.findViewById(R.id.gbm)
    }

    private val callUserInfoCardView: CallUserInfoCardView? = rootView.findViewById(R.id.gxs)
    private val tv_hungUp: View? = rootView.findViewById(R.id.o90)
    /**
     * One instance, attached to fl_touchView by both startRinging and onCallEnded.
     */
    private val touchListener: TouchDragListener = TouchDragListener(this)

    /**
     * Only logs the code and cause; the call UI state does not change here.
     */
    override fun onCallEvent(code: Int, cause: Int) {
        AppLogger.i("iZ", "onA(cti)vit*yRe+sul,t ${code}   $cause")
    }

    override fun startRinging(callId: String) {
        val audioManager = DatingApplication.instance
            .getSystemService(AppHelper.removeMarkers("aud(io")) as AudioManager

        // ringerMode is AudioManager's integer mode and the volume is the current ring-stream
        // level. Both are turned into strings only for the event; neither affects how the ring is
        // played below.
        val audioManagerMode = audioManager.ringerMode.toString()
        val streamVolume = audioManager.getStreamVolume(AudioManager.STREAM_RING).toString()
        val isSoundEnabled = AppSettings.isSoundEnabled
        val ringerSoundSetting =
            if (isSoundEnabled) AppHelper.removeMarkers("0") else AppHelper.removeMarkers("1")
        val supportVibrate = AppSettings.isVibrationEnabled
        val ringerVibrateSetting =
            if (supportVibrate) AppHelper.removeMarkers("0") else AppHelper.removeMarkers("1")

        // One event carries both app toggles, the device mode and volume, and the callId, so the
        // reported settings can be matched to this call.
        val uploadData = EventRecord(
            AppHelper.removeMarkers("cal(l_r)ing*er_+set,tin-g"),
        ).apply {
            EW.qD(
                "rin(ger)_so*und+_to,ggl-e",
                this,
                ringerSoundSetting,
                "rin(ger)_vi*bra+tio,n_t-ogg.le",
                ringerVibrateSetting
            )
            EW.qD(
                "rin(ger)_mo*de",
                this,
                audioManagerMode,
                "rin(ger)_vo*lum+e",
                streamVolume
            )
            putParam(AppHelper.removeMarkers("rin(ger)_ch*ann+el_,id"), callId)
        }
        // Every event in this class is dispatched with the same false and 3 arguments.
        FlagDefaults.dispatchWithDefaults(uploadData, false, 3)

        // Playback takes the app's sound and vibration toggles directly, so the ring follows those
        // settings and not the reported AudioManager values.
        val avChatSoundPlayer = AVChatSoundPlayer.instance()
        avChatSoundPlayer.play(
            AVChatSoundPlayer.RingerTypeEnum.RING,
            AppSettings.isSoundEnabled,
            AppSettings.isVibrationEnabled
        )
        bindClickListeners()
        fl_touchView?.setOnTouchListener(touchListener)
        // true also loads the blurred avatar background; onCallEnded passes false and keeps
        // whatever background is there.
        updateUserInfo(true)
        iCallStartView?.getLabel(PageRecord.VIDEO, true)
        iv_avatar?.visibility = View.VISIBLE
        tv_answer?.visibility = View.VISIBLE
        cb_speaker?.visibility = View.GONE
        cb_voice?.visibility = View.GONE
        cb_mute?.visibility = View.GONE
        // Launched in the activity's lifecycleScope, so the coroutine is cancelled when the
        // activity is destroyed.
        activity.lifecycleScope.launch(block = RingingCoroutine(this))
    }

    private var callEnded = false

    /**
     * Repeats startRinging's view setup without the sound or the event, then hides the answer
     * button and shows the dialing area. fl_touchView becomes INVISIBLE, not GONE, so it keeps its
     * layout space.
     */
    override fun onCallEnded() {
        callEnded = true
        bindClickListeners()
        fl_touchView?.setOnTouchListener(touchListener)
        updateUserInfo(false)
        iCallStartView?.getLabel(PageRecord.VIDEO, false)
        iv_avatar?.visibility = View.VISIBLE
        cb_mute?.visibility = View.GONE
        tv_answer?.visibility = View.GONE
        cb_speaker?.visibility = View.GONE
        cb_voice?.visibility = View.GONE
        ll_dialing?.visibility = View.VISIBLE
        fl_touchView?.visibility = View.INVISIBLE
        // Started with false, which on a CallSession plays the connecting ringer.
        callController?.startVideoCall(false)

        // The gate value is read once at this moment; later changes to it are not observed here.
        val videoEnable = ChatDialogGate.stateHolder.value
        if (videoEnable) {
            callController?.setRemoteAudioMuted(true)
        }
    }

    /**
     * Runs from both startRinging and onCallEnded. Each run replaces every listener with a new
     * instance, so handlers never stack. The avatar and hang-up views share fun0, so tapping
     * either one logs and calls onStop.
     */
    fun bindClickListeners() {
        tv_uninterest?.setOnClickListener(CallPlayClickListener(tv_uninterest))
        tv_answer?.setOnClickListener(AnswerClickListener(tv_answer, this))
        val fun0: () -> Unit = {
            Logs.d(AppHelper.removeMarkers("han(gup"))
            callController?.onStop()
        }
        iv_avatar?.setOnClickListener(AvatarActionClickListener(iv_avatar, fun0))
        tv_hungUp?.setOnClickListener(HangupClickListener(tv_hungUp, fun0))

        cb_mute?.setOnClickListener(
            MuteClickListener(
                cb_mute,
                this,
            )
        )

        tv_chat?.setOnClickListener(ChatClickListener(tv_chat, this))
        call_float?.setOnClickListener(FloatShowClickListener(call_float, this))
    }

    /**
     * With isNeedSetBg true and an uncached peer, no background is loaded. The user card is still
     * bound, getting a null userInfo along with peerId.
     */
    fun updateUserInfo(isNeedSetBg: Boolean) {
        userInfo = UserRepository.getCachedUser(peerId)
        if (isNeedSetBg && null != userInfo) {
            iv_male_avatar?.let {
                UserAvatarUtil.loadBlurBackground(
                    it,
                    userInfo!!,
                    AvatarDrawableFunction
                )
            }
        }
        ll_call_info?.let { UserAvatarUtil.bindUserCard(it, userInfo, peerId) }
    }

    /**
     * Each change to the chronometer's running flag is followed by updateRunning, here and in the
     * answer handler.
     */
    override fun onDestroy() {
        val s = "onD(est)roy"
        AppLogger.i("iZ", AppHelper.removeMarkers(s))
        myChronometer_number?.running = false
        myChronometer_number?.updateRunning()
        // PayLauncher.launching is cleared only when a chat tap created a coin panel; otherwise
        // onDestroy just logs and stops the chronometer.
        callUi?.let {
            val tag = "Cal(lPa)yUI"
            AppLogger.i(AppHelper.removeMarkers(tag), AppHelper.removeMarkers(s))
            PayLauncher.launching.set(false)
        }
    }

    /**
     * 悬浮窗状态展示
     * */
    class FloatShowClickListener(val v: View, val that: CallUiController) : View.OnClickListener {


        /**
         * Posted with a 600 ms delay by onClick to make the float button clickable again.
         */
        class FloatShowReenableTask(private val target: View) : Runnable {
            override fun run() {
                target.isClickable = true
            }
        }

        /**
         * moveTaskToBack(true) sends the whole task to the background without finishing the
         * activity, so the call screen stays alive behind other apps.
         */
        override fun onClick(view: View?) {
            v.isClickable = false
            that.activity.moveTaskToBack(true)
            FlagDefaults.dispatchWithDefaults(
                EventRecord(AppHelper.removeMarkers("cal(l_f)loa*t_s+how")),
                false,
                3
            )
            v.postDelayed(FloatShowReenableTask(v), 600L)
        }
    }

    /**
     * 通话中设置头像为背景
     * */
    object AvatarDrawableFunction : ((Drawable?) -> Boolean) {
        /**
         * Ignores the drawable and returns the current avChatActive flag, so the answer can differ
         * from one load to the next.
         */
        override fun invoke(p1: Drawable?): Boolean {
            return CallStateTracker.getInstance().avChatActive.get()
        }
    }

    /**
     * 不感兴趣点击事件
     * */
    class CallPlayClickListener(private val target: View) : View.OnClickListener {
        class CallPlayReenableTask(private val target: View) : Runnable {
            override fun run() {
                target.isClickable = true
            }
        }

        /**
         * Only makes the view unclickable for 600 ms; this tap takes no other action.
         */
        override fun onClick(v: View?) {
            target.isClickable = false
            target.postDelayed(CallPlayReenableTask(target), 600L)
        }
    }

    /**
     * 接听点击事件
     * */
    class AnswerClickListener(val v: CallAnswerButton, val that: CallUiController) : View.OnClickListener {
        class AnswerReenableTask(private val target: View) : Runnable {
            override fun run() {
                target.isClickable = true
            }
        }

        /**
         * Toasts and calls showCallPage on every tap. The in-call switch runs only when the
         * controller reports PageSource.Interview; in any other state, or with a null controller,
         * the button is just locked for 600 ms.
         */
        override fun onClick(p0: View?) {
            v.isClickable = false
            Logs.d(AppHelper.removeMarkers("ans(wer"))
            ToastUtils.showShortToast(R.string.izk)
            that.callController?.showCallPage(that.callType, that.activity)
            if (that.callController?.getCallState() == PageSource.Interview) {
                that.callController?.onAnswer()
                that.txt_coin?.text = AppHelper.removeMarkers("")

                that.layoutRing?.visibility = View.GONE
                that.myChronometer_number?.visibility = View.VISIBLE
                // Setting base to the current elapsedRealtime makes the shown time count from the
                // moment of answering, starting at zero.
                that.myChronometer_number?.base = SystemClock.elapsedRealtime()
                that.myChronometer_number?.running = true
                that.myChronometer_number?.updateRunning()
                that.myChronometer_number?.setOnChronometerTickListener(HlsAdapter(7))
                that.ll_dialing?.visibility = View.VISIBLE
                that.fl_touchView?.visibility = View.VISIBLE

                // This pairs with onCallEnded: with the gate value true, answering hides tv_voice
                // and passes false to setRemoteAudioMuted, and ending passes true.
                val videoEnable = ChatDialogGate.stateHolder.value
                if (videoEnable) {
                    that.tv_voice?.visibility = View.GONE
                    that.callController?.setRemoteAudioMuted(false)
                }
                that.cb_mute?.visibility = View.VISIBLE
                that.tv_chat?.visibility = View.VISIBLE
                that.tv_answer?.visibility = View.GONE
                that.ll_call_info?.visibility = View.GONE
                that.ll_call_handle?.visibility = View.VISIBLE

                // The float button is hidden only when a label provider exists and reports VIDEO
                // as not visible. With a null iCallStartView, the else branch shows it.
                if (that.iCallStartView != null && !that.iCallStartView.isVisibleFor(PageRecord.VIDEO)) {
                    that.call_float?.visibility = View.GONE
                } else {
                    that.call_float?.visibility = View.VISIBLE
                }
                // onStart runs last, after all in-call views are already visible.
                that.callController?.onStart()
            }
            v.postDelayed(AnswerReenableTask(v), 600L)
        }
    }

    /**
     * 挂断点击事件
     * */
    class AvatarActionClickListener(private val target: ImageView, val fun0: () -> Unit) : View.OnClickListener {
        class AvatarReenableTask(private val target: View) : Runnable {
            override fun run() {
                target.isClickable = true
            }
        }

        /**
         * Runs the shared hang-up lambda from bindClickListeners, so tapping the avatar ends the
         * call just like tv_hungUp.
         */
        override fun onClick(view: View?) {
            target.isClickable = false
            fun0()
            target.postDelayed(AvatarReenableTask(target), 600L)
        }
    }

    /**
     * 挂断点击事件
     * */
    class HangupClickListener(private val target: View, val fun0: () -> Unit) : View.OnClickListener {
        class HangupReenableTask(private val target: View) : Runnable {
            override fun run() {
                target.isClickable = true
            }
        }

        override fun onClick(view: View?) {
            target.isClickable = false
            fun0()
            target.postDelayed(HangupReenableTask(target), 600L)
        }
    }

    /**
     * 静音点击事件
     * */
    class MuteClickListener(private val target: CheckBox, val that: CallUiController) : View.OnClickListener {

        class MuteReenableTask(private val target: View) : Runnable {
            override fun run() {
                target.isClickable = true
            }
        }

        /**
         * A CheckBox toggles its checked state before click listeners run, so isChecked is already
         * the new state. Example: tapping an unchecked box passes true to setMicMuted. target and
         * cb_mute are the same view.
         */
        override fun onClick(p0: View?) {
            target.isClickable = false
            Logs.d(AppHelper.removeMarkers("mut(e"))
            that.callController?.setMicMuted(that.cb_mute!!.isChecked)
            target.postDelayed(MuteReenableTask(target), 600L)
        }
    }

    /**
     * 显示通话面板
     * */
    class ChatClickListener(private val target: View, val that: CallUiController) : View.OnClickListener {

        class ChatReenableTask(private val target: View) : Runnable {
            override fun run() {
                target.isClickable = true
            }
        }

        /**
         * chatId may be null and is put into the event as it is. The panel is built once and shown
         * on every tap.
         */
        override fun onClick(p0: View?) {
            target.isClickable = false
            val event = EventRecord(AppHelper.removeMarkers("cal(l_p)ay_*cli+ck")).apply {
                putParam(AppHelper.removeMarkers("cha(t_i)d"), that.chatId)
            }
            FlagDefaults.dispatchWithDefaults(event, false, 3)

            // When fl_call_coin_layout is missing, callUi stays null, show and the rate update are
            // skipped, and the next tap tries again.
            if (null == that.callUi) {
                if (that.fl_call_coin_layout != null) {
                    // The panel's callback toggles tv_anchor_not_free: show true hides it and show
                    // false makes it visible.
                    that.callUi = CallCoinPanel(
                        that.peerId,
                        that.fl_call_coin_layout,
                        PageRecord.VIDEO,
                        ""
                    ) { show ->
                        that.tv_anchor_not_free?.visibility = if (show) View.GONE else View.VISIBLE
                    }
                }
            }
            that.callUi?.show()
            that.callUi?.let {
                // The same coinState object gets its rate set to callType and is posted again on
                // every tap, even when the panel already exists.
                val callViewModel = it.callViewModel
                val coinState = callViewModel.coinState
                coinState.rate = that.callType;
                callViewModel.uiBean.postValue(coinState)
            }
            target.postDelayed(ChatReenableTask(target), 600L)
        }
    }
}
