/*
 * Drives the video call screen on top of the base call fragment: it binds the call controls,
 * starts the call timer once, and reacts to commands from the event bus. Those commands cover the
 * last-minute pay guide, low balance, intimacy updates, pay results and a waiting call. The
 * callState field picks the analytics event that reportEvent sends, and setCallState also updates
 * PageTracker, so state changes must come before the report that depends on them. The camera
 * toggle is gated by a remote config value and by the camera permission. Destroying the page
 * registers a one-shot call-end listener that may open the pay flow.
 */
package app.relation.view

import app.relation.view.FunctionEntrance as BaseCallChatFragment

import app.analytics2.EventRecord
import android.graphics.Color
import android.graphics.Paint
import android.os.SystemClock
import android.text.Layout
import android.text.TextPaint
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.viewModelScope
import ui.liveroom.LiveRoomActivity
import app.eventbus.BindEventBus
import app.eventbus.EventBus as EventDispatcher
import app.call.ui2.MultiCallback
import app.config8.PageSource as CallScene
import app.config8.RemoteConfig2
import com.alnera.video.vibe.R
import com.alnera.video.vibe.internal.dialog.PermissionDialogs
import com.alnera.video.vibe.lib_commons.model.PayExtraInfo
import com.alnera.video.vibe.lib_commons.model.pay.EventScene
import com.alnera.video.vibe.lib_commons.widget.AnimEffectView
import com.alnera.video.vibe.msg.nimsdk.customcmd.LastMinuteGuidePayCmd
import com.netease.nim.base.common.util.NetworkUtil
import app.upload2.UploadEvent
import app.coroutine.intrinsics.CommonUtils
import Slx.UserConfigFileTask
import app.call2.BalanceNotEnoughEvent
import app.call2.CallChannelEvent
import app.ui6.ResultHolder as CoroutineDelay
import app.call2.PlayerRequest
import app.call2.RandomMatchEvent as RandomMatchEndEvent
import core.CoreContext as AppGlobals
import org.greenrobot.eventbus.Subscribe as EventHandler
import app.text.AppHelper
import app.image.target.ImageLoader
import app.live.command.IntimacyUpdateCmd
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.call.service.CallEndListener
import app.logflag.FlagLog as BuilderLog
import app.model3.TaggedValue
import org.greenrobot.eventbus.ThreadMode
import app.logging.DebugLog as ConcatLog
import app.call.report.ChatDialogGate as CallFinishObservable
import app.call.report.RandomChatMatcher
import app.coroutine2.PayLauncher
import app.permission.PermissionRequester
import app.session2.AbTestFlags as RemoteConfig
import app.report.EventReporter as EventFactory
import analytics2.GarveFenUtils
import app.locator.ResourceHelper
import app.settings.store.AppSettings
import sound.SoundEvents
import app.storage.KvStore
import app.analytics3.EventTracker
import app.call3.PageTracker
import app.user.UserManager
import app.audio2.ActivityTracker
import app.audio2.AppLogger
import app.audio2.ClickListeners as ClickUtils
import app.audio2.DensityUtils
import app.audio2.ResourceUtils
import app.audio2.ToastUtils
import app.ui.util.ViewUtils
import kotlinx.coroutines.Job

@BindEventBus
open class VideoCallPage : BaseCallChatFragment() {
    /**
     * True from guide mark 1 or a low-balance event until a recovery (mark 3 or a closing pay
     * result); the hint click and the call-end listener only act while it is true.
     */
    var isLastMinute: Boolean = false
    /**
     * Chronometer seconds captured at guide mark 2; for that state reportEvent subtracts it, e.g.
     * offset 30 and chronometer 80 report 50.
     */
    var chronoOffset: Int = 0
    var anchorIcon: ImageView? = null
    var avatarView: ImageView? = null
    var hintText: TextView? = null
    var infoLayout: LinearLayout? = null
    var intimacyIcon: ImageView? = null
    var intimacyEffect: AnimEffectView? = null
    /**
     * Only read here by onBalanceNotEnough, where it decides whether the random-match tip is
     * hidden.
     */
    var timeLeft: Int = 0
    /**
     * Absolute chronometer second at which the guide countdown ends: cmd.sec plus the seconds at
     * arrival, e.g. 60 at second 200 gives 260; reset to 0 on recovery.
     */
    var targetSecond: Int = 0
    var cameraCheck: CheckBox? = null
    var muteCheck: CheckBox? = null
    var payView: View? = null
    var randomMatchTip: View? = null
    var soundCheck: CheckBox? = null
    /**
     * Set when payEvent sees code 24577 and consumed by mark 3 or a closing pay result, which
     * report pay success once and clear it.
     */
    var paySuccessPending: Boolean = false
    var rootLayout: ConstraintLayout? = null
    var titleText: TextView? = null
    var isRecovered: Boolean = false
    var callPresenter: Job? = null
    /**
     * Starts equal to the recover state, whose reportEvent branch sends nothing, so no call event
     * is reported until a guide command changes it; assigning the field directly skips the
     * PageTracker update done by setCallState.
     */
    @JvmField var callState: String = AppHelper.removeMarkers("rec(ove)r")
    /**
     * Page value read once when the instance is built; setCallState restores it whenever the call
     * returns to the recover state.
     */
    val recoverState = PageTracker.getPage()
    val dialogHelper: RandomChatMatcher = RandomChatMatcher()
    /**
     * Mirrors the persisted sound switch, loaded in bindViews with default true and flipped on
     * each sound click.
     */
    var soundEnabled = true

    /**
     * Handles the result of the camera request made by the camera check click, which uses the same
     * code.
     */
    final override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String?>?, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // 相机权限申请结果
        when (requestCode) {
            10071 -> {
                // Marks the first prompt as shown, so a later click without permission opens app
                // settings instead of asking again.
                AppSettings.setFirstPermissionShown()
                // Shows the camera controls if the user just granted access.
                refreshCameraPermission()
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.d0n
    }

    /**
     * Stores the state and pushes the page name that belongs to it; a state that matches no branch
     * only changes callState.
     */
    fun setCallState(state: String) {
        callState = state
        when (state) {
            AppHelper.removeMarkers("sha(dow") -> {
                PageTracker.updatePages(AppHelper.removeMarkers("fre(e_5)0s_*cal+l"))
            }

            AppHelper.removeMarkers("sha(dow)_un*_pa+y") -> {
                PageTracker.updatePages(AppHelper.removeMarkers("fre(e_c)all"))
            }

            AppHelper.removeMarkers("las(t") -> {
                PageTracker.updatePages(AppHelper.removeMarkers("las(t_1)min*_ca+ll"))
            }

            AppHelper.removeMarkers("rec(ove)r") -> {
                PageTracker.updatePages(recoverState)
            }
        }
    }

    final override fun onPageShown() {
        // Re-evaluates the operator icon each time the page becomes visible, since the config
        // switch or user properties may have changed.
        refreshOperatorIcon()
    }

    /**
     * 发送通话埋点
     */
    fun reportEvent(eventType: String) {
        // The recover state sends nothing; each other state builds its own EventRecord with the
        // event type, the channel id (falling back to an empty string when absent) and the call
        // time, then dispatches it.
        when (callState) {
            AppHelper.removeMarkers("rec(ove)r") -> {

            }

            AppHelper.removeMarkers("sha(dow") -> {
                // Seconds since guide mark 2 captured chronoOffset, e.g. chronometer 95 with
                // offset 30 gives 65; a missing chronometer counts as 0.
                val second = ((chronometer?.second ?: 0L) - chronoOffset)
                val callTimeEvent = EventRecord(AppHelper.removeMarkers("cal(l_s)end*_50+s"))
                androidx.appcompat.app.EW.qD(
                    "eve(nt_)act*ion",
                    callTimeEvent,
                    eventType,
                    "cal(l_t)ag_*id",
                    callArguments?.channelId ?: AppHelper.removeMarkers("")
                )
                // Only this state sends two times: the offset-adjusted seconds and the raw
                // chronometer seconds.
                androidx.appcompat.app.EW.qD(
                    "sen(d_c)all*_ti+me",
                    callTimeEvent,
                    second.toString(),
                    "cal(l_t)ime",
                    (chronometer?.second ?: 0L).toString()
                )
                EventFactory.dispatch(callTimeEvent)
            }

            AppHelper.removeMarkers("sha(dow)_un*_pa+y") -> {
                val callPayEvent = EventRecord(AppHelper.removeMarkers("fre(e_c)all"))
                androidx.appcompat.app.EW.qD(
                    "eve(nt_)act*ion",
                    callPayEvent,
                    eventType,
                    "cha(nne)l_i*d",
                    callArguments?.channelId ?: AppHelper.removeMarkers("")
                )
                callPayEvent.putParam(
                    AppHelper.removeMarkers("cal(l_t)ime"),
                    (chronometer?.second ?: 0L).toString()
                )
                EventFactory.dispatch(callPayEvent)
            }

            AppHelper.removeMarkers("las(t") -> {
                val callFinishEvent = EventRecord(AppHelper.removeMarkers("cal(l_l)ast*_1_+min,_re-cha.rge"))
                androidx.appcompat.app.EW.qD(
                    "eve(nt_)act*ion",
                    callFinishEvent,
                    eventType,
                    "cal(l_t)ag_*id",
                    callArguments?.channelId ?: AppHelper.removeMarkers("")
                )
                callFinishEvent.putParam(
                    AppHelper.removeMarkers("cal(l_t)ime"),
                    (chronometer?.second ?: 0L).toString()
                )
                EventFactory.dispatch(callFinishEvent)
            }
        }
    }

    /**
     * 是否显示提示
     *
     */
    fun setHintVisible(visible: Boolean) {
        // GONE removes the hint from layout rather than just hiding it.
        hintText?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Reached from several triggers (first-frame events, the interview event, guide marks 2 and
     * 4); the started flag lets only the first call run the setup.
     */
    open fun startVideoConnect() {
        AppLogger.info(AppHelper.removeMarkers("Use(rVi)deo*Cal+lCo,mpo-nen.t"), AppHelper.removeMarkers("vid(eo )con*nec+tVi,deo-Suc"))
        /**
         * 开始计时
         */
        if (started.get()) {
            AppLogger.info(AppHelper.removeMarkers("Use(rVi)deo*Cal+lCo,mpo-nen.t"), AppHelper.removeMarkers("vid(eo )con*nec+tVi,deo-Suc. re/tur0n"))
            return
        }
        // Set before any setup work, so later triggers return at the check above.
        started.set(true)
        chronometer?.let {
            // The timer runs hidden, with its base at the current elapsed time so its seconds
            // count from connection.
            it.visibility = View.GONE
            it.base = SystemClock.elapsedRealtime()
            it.running = true
            it.updateRunning()
        }
        backButton?.visibility = View.VISIBLE
        chronometer?.setOnChronometerTickListener(MultiCallback(this, 8))
        emitEvent(AppHelper.removeMarkers("all"), AppHelper.removeMarkers("con(nec)tSu*cce+ss"), true)
        emitEvent(
            AppHelper.removeMarkers("bef(ore)_co*nne+ct"), AppHelper.removeMarkers("bef(ore)Con*nec+tSw,itc-hVi.deo/Pre0vie1wVi2ew"), true
        )
        // The guide tip coroutine runs in the activity lifecycle scope and only for users who are
        // not interviewees.
        if (!CommonUtils.isInterviewee()) {
            activity?.let {
                it.lifecycle.coroutineScope.launch {
                    GuideTipCoroutine(this@VideoCallPage).invoke(this)
                }
            }
        }

        // 处理相机权限问题
        activity?.let { host ->
            if (!CommonUtils.isInterviewee() && !PermissionRequester.isGranted(
                    host, AppHelper.removeMarkers("and(roi)d.p*erm+iss,ion-.CA.MER/A")
                )
            ) {
                // The permission coroutine is started only when the camera permission is still
                // missing.
                host.lifecycle.coroutineScope.launch(block = CameraPermissionCoroutine(host, this@VideoCallPage, null) as suspend CoroutineScope.() -> Unit)
            }
        }
        // channelName records the camera permission at this moment, before the coroutine above can
        // change it, and is then logged as camera use.
        callInfoViewModel?.let { bussiness ->
            bussiness.channelName = if (hasCameraPermission()) AppHelper.removeMarkers("ope(n") else AppHelper.removeMarkers("clo(se")
            EventTracker.logCameraUse(null, bussiness.channelName, null, 5)
        }
    }

    fun hasCameraPermission(): Boolean {
        // Returns false whenever the fragment has no activity.
        return activity?.let { PermissionRequester.isGranted(it, AppHelper.removeMarkers("and(roi)d.p*erm+iss,ion-.CA.MER/A")) } ?: false
    }

    /**
     * 刷新异国运营img
     *
     */
    fun refreshOperatorIcon() {
        // 如果是异国运营主播 直接显示icon
        val exoticAnchor =
            GarveFenUtils.isExoticMsgTranslationOn() && (userProperties?.isExoticAnchor() == true
                    || UserManager.currentProperties()?.isExoticAnchor() == true)
        // The icon is hidden only when the translation switch and the exotic-anchor check are both
        // off; either one shows it.
        if (!UserConfigFileTask.instance.getBoolean(AppHelper.removeMarkers("ope(n_t)ran*sla+tio,n"), false)
            && !exoticAnchor
        ) {
            ViewUtils.hide(anchorIcon)
        } else {
            ViewUtils.show(anchorIcon)
        }
    }

    fun refreshCameraPermission() {
        // Interviewees never get the camera controls.
        if (CommonUtils.isInterviewee()) return
        activity?.let {
            // Main.immediate runs the block at once when already on the main thread; it can only
            // show the switch button and check the camera box, never hide them.
            it.lifecycle.coroutineScope.launch(Dispatchers.Main.immediate) {
                if (!hasCameraPermission()) return@launch
                val abEnabled = RemoteConfig.resolve()
                // The camera controls also need the remote config value, not just the permission.
                if (abEnabled) {
                    switchCameraButton?.visibility = View.VISIBLE
                    cameraCheck?.isChecked = true
                }
            }
        }
    }

    /**
     * Logs every event, but acts only on the three source names checked below; it returns true
     * when it handled the value and false otherwise, including for unmatched values.
     */
    override fun isHandled(eventName: String, eventValue: String, value: Any?): Boolean {
        logEvent2(eventName, eventValue, value)
        if (eventName == "user" || eventName == "anchor_user" || eventName == "all") when (eventValue) {
            AppHelper.removeMarkers("pag(eFi)nis*h") -> {
                // The tagged value is posted only when a live room activity is open.
                if (ActivityTracker.containsActivityClass(LiveRoomActivity::class.java)) {
                    EventDispatcher.post(TaggedValue(4098, AppHelper.removeMarkers("fro(m_c)all")))
                }
                // The random-match end event is sent only if the call had connected and was a
                // random match.
                if (started.get() && callArguments?.extraInfo?.randomMatch == true) {
                    EventDispatcher.post(RandomMatchEndEvent())
                }
                return true
            }

            AppHelper.removeMarkers("use(rVi)deo*Joi+ned") -> {
                return true
            }

            // The interview event starts the call directly and then emits its own preview event.
            AppHelper.removeMarkers("use(rVi)deo*Int+erv,iew") -> {
                startVideoConnect()
                emitEvent(AppHelper.removeMarkers("inc(omi)ng"), AppHelper.removeMarkers("int(erv)iew*Vid+eoP,rev-iew.Vie/w"), true)
                return true
            }

            // Both first-frame events report the peer's first frame with the chat and tag ids,
            // which may be null, and then start the connection.
            AppHelper.removeMarkers("fir(stV)ide*oFr+ame,Dec-ode.d") -> {
                EventFactory.dispatch(EventRecord(AppHelper.removeMarkers("opp(o_u)ser*_en+ter,_fi-rst._fr/ame0_de1cod2ed")).apply {
                    putParam(AppHelper.removeMarkers("cha(t_i)d"), callArguments?.channelId)
                    putParam(AppHelper.removeMarkers("cal(l_t)ag_*id"), callArguments?.extraInfo?.callTagId)
                })
                startVideoConnect()
                return true
            }

            AppHelper.removeMarkers("han(gup") -> {
                // Reports a close event through the branch of whichever call state is current.
                reportEvent(AppHelper.removeMarkers("clo(se"))
                return true
            }

            AppHelper.removeMarkers("fir(stV)ide*oFr+ame") -> {
                EventFactory.dispatch(EventRecord(AppHelper.removeMarkers("opp(o_u)ser*_en+ter,_fi-rst._fr/ame")).apply {
                    putParam(AppHelper.removeMarkers("cha(t_i)d"), callArguments?.channelId)
                    putParam(AppHelper.removeMarkers("cal(l_t)ag_*id"), callArguments?.extraInfo?.callTagId)
                })
                startVideoConnect()
                return true
            }

            else -> {}
        }
        return false
    }

    /**
     * Needs rootView from the base class; without it the method logs and returns, leaving every
     * view null, so later handlers reach views only through null-safe calls and do nothing.
     */
    override fun bindViews() {
        super.bindViews()
        val root = rootView
        if (root == null) {
            AppLogger.e(
                AppHelper.removeMarkers("Use(rVi)deo*Cal+lCo,mpo-nen.t"),
                AppHelper.removeMarkers("roo(tVi)ew *is +nul,l ,- pl.eas/e i0nit1 ro2otV3iew")
            )
            return
        }
        muteCheck = root.findViewById<CheckBox>(R.id.ncr)
        soundCheck = root.findViewById(R.id.ncn)
        anchorIcon = root.findViewById(R.id.ncm)
        refreshOperatorIcon()
        // The persisted sound value is read before it is applied to the check box, so the box
        // matches the stored switch.
        soundEnabled = KvStore.getBoolean(AppHelper.removeMarkers("sl_(sou)nd_*ope+n"), true)
        soundCheck?.isChecked = soundEnabled
        cameraCheck = root.findViewById(R.id.ncw)
        intimacyEffect = root.findViewById(R.id.n2_)
        randomMatchTip = root.findViewById(R.id.ggc)
        payView = root.findViewById(R.id.gpr)
        avatarView = root.findViewById(R.id.nq1)
        hintText = root.findViewById(R.id.goc)
        infoLayout = root.findViewById(R.id.o6l)
        intimacyIcon = root.findViewById(R.id.nyh)
        rootLayout = root.findViewById(R.id.net)
        titleText = root.findViewById(R.id.njx)
        // Each click handler here disables its view and enables it again after 600 ms, so taps
        // within that window are ignored.
        payView?.setOnClickListener { view: View? ->
            payView?.isClickable = false
            AppLogger.info(AppHelper.removeMarkers("Use(rVi)deo*Cal+lCo,mpo-nen.t"), AppHelper.removeMarkers("pay"))
            EventFactory.dispatch(EventRecord(AppHelper.removeMarkers("cal(l_p)ay_*cli+ck")).apply {
                putParam(AppHelper.removeMarkers("cha(t_i)d"), callArguments?.channelId)
            })
            emitEvent(AppHelper.removeMarkers("pay"), AppHelper.removeMarkers("vid(eoA)udi*oPa+y"), true)
            payView?.postDelayed({ payView?.isClickable = true }, 600)
        }

        hintText?.setOnClickListener { view: View? ->
            hintText?.isClickable = false
            // Outside the last minute a hint click does nothing except run the same 600 ms
            // debounce.
            if (isLastMinute) {
                AppLogger.info(AppHelper.removeMarkers("Use(rVi)deo*Cal+lCo,mpo-nen.t"), AppHelper.removeMarkers("pay( cl)ock"))
                EventFactory.dispatch(EventRecord(AppHelper.removeMarkers("cal(l_p)ay_*cli+ck_,clo-ck")).apply {
                    putParam(AppHelper.removeMarkers("cha(t_i)d"), callArguments?.channelId)
                })
                emitEvent(AppHelper.removeMarkers("pay"), AppHelper.removeMarkers("vid(eoA)udi*oPa+y"), true)
            }
            hintText?.postDelayed({ hintText?.isClickable = true }, 600)
        }

        muteCheck?.setOnClickListener { view: View? ->
            muteCheck?.isClickable = false
            AppLogger.info(AppHelper.removeMarkers("Use(rVi)deo*Cal+lCo,mpo-nen.t"), AppHelper.removeMarkers("mut(e"))
            emitEvent(AppHelper.removeMarkers("vid(eo_)aud*io"), AppHelper.removeMarkers("vid(eoM)ute"), muteCheck?.isChecked)
            muteCheck?.postDelayed({ muteCheck?.isClickable = true }, 600)
        }
        // The toast is picked from the value before it is flipped; the new value is then persisted
        // and announced through SoundEvents.
        soundCheck?.setOnClickListener { view: View? ->
            soundCheck?.isClickable = false
            ToastUtils.showShortToastRes(if (soundEnabled) R.string.fqw else R.string.fqx)
            soundEnabled = !soundEnabled
            BuilderLog.appendAndLog(
                StringBuilder().append(AppHelper.removeMarkers("sl (mut)e m*IsS+lEf,fec-tEn.abl/e:")),
                soundEnabled,
                AppHelper.removeMarkers("Use(rVi)deo*Cal+lCo,mpo-nen.t")
            )
            KvStore.putValue(soundEnabled, AppHelper.removeMarkers("sl_(sou)nd_*ope+n"))
            SoundEvents.soundSwitch.post(Any())
            soundCheck?.postDelayed({ soundCheck?.isClickable = true }, 600)
        }
        imageViewClick(anchorIcon)
        // Tapping the root layout posts an upload event with a fixed code and hides that layout.
        ClickUtils.setOnClick(rootLayout) {
            EventDispatcher.postEvent(UploadEvent(32770))
            ViewUtils.hide(rootLayout)
        }
        // Interviewees return here, so the camera check keeps its layout visibility and gets no
        // click listener.
        if (CommonUtils.isInterviewee()) return
        activity?.let { host ->
            host.lifecycle.coroutineScope.launch {
                // The remote config value decides whether the camera check is shown at all; when
                // it is off, no listener is set.
                val allowed = RemoteConfig.resolve()
                cameraCheck?.visibility = if (allowed) View.VISIBLE else View.GONE
                if (!allowed) return@launch
                switchCameraButton?.visibility =
                    if (hasCameraPermission()) View.VISIBLE else View.GONE
                cameraCheck?.setOnClickListener { v ->
                    cameraCheck?.isClickable = false
                    AppLogger.info(AppHelper.removeMarkers("Use(rVi)deo*Cal+lCo,mpo-nen.t"), AppHelper.removeMarkers("cli(ck )cam*era+ op,en"))
                    // 点击的时候如果没有权限则申请权限
                    val current = activity
                    // Without permission, the first click asks for it through the system dialog
                    // and later clicks open app settings instead.
                    if (current != null && !hasCameraPermission()) {
                        if (!AppSettings.isFirstPermissionShown()) {
                            ResourceHelper.sendCameraPermissionEvent(AppHelper.removeMarkers("cal(l"), AppHelper.removeMarkers("sho(w"))
                            PermissionRequester.requestPermission(
                                current,
                                current.getString(R.string.fee),
                                10071,
                                AppHelper.removeMarkers("and(roi)d.p*erm+iss,ion-.CA.MER/A")
                            )
                        } else {
                            PermissionDialogs.openAppSettings(current)
                        }
                        // The click has already toggled the box, so it is flipped back and does
                        // not appear on without permission.
                        cameraCheck?.let { it.isChecked = !it.isChecked }
                    } else {
                        // With permission, the open-camera event carries the new checked state, or
                        // true if the box is gone.
                        emitEvent(AppHelper.removeMarkers("vid(eo"), AppHelper.removeMarkers("ope(nCa)mer*a"), cameraCheck?.isChecked ?: true)
                    }
                    cameraCheck?.postDelayed({ cameraCheck?.isClickable = true }, 600)
                }
            }
        }
    }

    /**
     * Offline, only a toast is shown; online, the operation coroutine runs on IO in the lifecycle
     * scope, and nothing runs if that scope is null.
     */
    private fun imageViewClick(view: View?) {
        view?.setOnClickListener {
            it.isClickable = false
            if (!NetworkUtil.isNetAvailable(AppGlobals.application)) {
                ToastUtils.showShortToastRes(R.string.ffi)
            } else {
                getLifecycleScope()?.launch(Dispatchers.IO, block = VideoCallOperationCoroutine(this@VideoCallPage, null) as suspend CoroutineScope.() -> Unit)
            }
            it.postDelayed({ it.isClickable = true }, 600)
        }
    }

    /**
     * 最后一分钟引导付费sec倒计时切面指令
     */
    @EventHandler(threadMode = ThreadMode.MAIN)
    fun lastMinuteGuidePay(cmd: LastMinuteGuidePayCmd) {
        // Mark 1 enters the last minute, 2 starts the countdown state with a time offset, 3
        // recovers after payment, and 4 opens the unpaid state only when its remote flag is on;
        // other marks are ignored.
        when (cmd.mark) {
            1 -> {
                // The state is set before reportEvent so that the show event goes through the new
                // state's branch.
                setCallState(AppHelper.removeMarkers("las(t"))
                reportEvent(AppHelper.removeMarkers("sho(w"))
                isLastMinute = true
                targetSecond = cmd.sec + ((chronometer?.second ?: 0L).toInt())
                payView?.visibility = View.GONE
            }

            2 -> {
                startVideoConnect()
                // For example, at chronometer second 30 with sec 60, the offset is 30 and
                // targetSecond becomes 90.
                chronoOffset = ((chronometer?.second ?: 0L).toInt())
                setCallState(AppHelper.removeMarkers("sha(dow"))
                reportEvent(AppHelper.removeMarkers("sho(w"))
                targetSecond = cmd.sec + chronoOffset
                payView?.visibility = View.VISIBLE
            }

            3 -> {
                isRecovered = true
                // Pay success is reported before switching to the recover state, whose branch
                // would send nothing.
                if (paySuccessPending) {
                    paySuccessPending = false
                    reportEvent(AppHelper.removeMarkers("pay(_su)cce*ss"))
                }
                setCallState(AppHelper.removeMarkers("rec(ove)r"))
                isLastMinute = false
                targetSecond = 0
                payView?.visibility = View.GONE
                setHintVisible(false)
            }

            4 -> {
                // Without the free-call flag the whole command is dropped, and the call is not
                // even started here.
                if (!RemoteConfig2.freeCallShadowOpen) return
                startVideoConnect()
                setCallState(AppHelper.removeMarkers("sha(dow)_un*_pa+y"))
                reportEvent(AppHelper.removeMarkers("sho(w"))
                hintText?.text = ResourceUtils.getString3(R.string.frk)
                setHintVisible(true)
                payView?.visibility = View.VISIBLE
                // Fetches chat content for this screen, with StartSearchAction as the callback;
                // this is skipped when the page has no activity.
                activity?.let { host ->
                    dialogHelper.fetchChatContent(
                        host,
                        AppHelper.removeMarkers("fre(e_c)ard"),
                        StartSearchAction(this@VideoCallPage)
                    )
                }
            }
        }
    }

    /**
     * 余额不足切面指令
     */
    @EventHandler(threadMode = ThreadMode.MAIN)
    fun onBalanceNotEnough(event: BalanceNotEnoughEvent) {
        randomMatchTip?.let {
            val def = callArguments?.extraInfo
            // For a random match the tip is hidden below 61 seconds left (60 hides it, 61 shows
            // it); a call that is not a random match always shows it.
            it.visibility = if (def != null && def.randomMatch && timeLeft < 61) View.GONE else View.VISIBLE
        }
        emitEvent(AppHelper.removeMarkers("vid(eo_)aud*io"), AppHelper.removeMarkers("not(Eno)ugh"), true)
        // Turning on the last minute here arms the hint click and the call-end pay check.
        isLastMinute = true
        EventFactory.dispatch(EventRecord(AppHelper.removeMarkers("not(_en)oug*h_g+em")).apply {
            putParam(AppHelper.removeMarkers("eve(nt_)typ*e"), AppHelper.removeMarkers("not(ify"))
        })
    }

    /**
     * 亲密度更新指令
     */
    @EventHandler(threadMode = ThreadMode.MAIN)
    fun onIntimacyUpdate(wt: IntimacyUpdateCmd) {
        activity?.let { context ->
            intimacyIcon?.let { ImageLoader.loadWithCallback(context, it, wt.getLevelIcon()) }
            // The "+score" text drawn over the animation uses this white, anti-aliased 10 dp
            // paint.
            val onTextPaintConfig = TextPaint(Paint.ANTI_ALIAS_FLAG)
            onTextPaintConfig.color = Color.WHITE
            onTextPaintConfig.textSize = DensityUtils.dp2px(context, 10F).toFloat()
            // The same asset string serves as the animation key, through its hash code, and as the
            // asset URL.
            intimacyEffect?.startPlayback(
                1,
                AppHelper.removeMarkers("svg(a/a)nim*_in+tim,acy-_sc.ore/_li0ve.1svg2a").hashCode().toString(),
                AnimEffectView.toAssetUrl(AppHelper.removeMarkers("svg(a/a)nim*_in+tim,acy-_sc.ore/_li0ve.1svg2a")),
                true,
                AnimEffectView.TextSource(AppHelper.removeMarkers("shu(zhi"), "+" + wt.getAddScore(), onTextPaintConfig, Layout.Alignment.ALIGN_CENTER, 1)
            )
        }
    }

    @EventHandler(threadMode = ThreadMode.MAIN)
    fun onPayFinish(l: PlayerRequest) {
        // Only a closing pay result acts; the reset sits in a try block so that an exception still
        // lets the two emits below run.
        if (l.close) {
            try {
                // As in mark 3, a pending pay success is reported before the state moves to
                // recover.
                if (paySuccessPending) {
                    paySuccessPending = false
                    reportEvent(AppHelper.removeMarkers("pay(_su)cce*ss"))
                }
                setCallState(AppHelper.removeMarkers("rec(ove)r"))
                isRecovered = true
                isLastMinute = false
                hintText?.visibility = View.GONE
                payView?.visibility = View.GONE
                randomMatchTip?.visibility = View.GONE
            } catch (ex: Exception) {
                AppLogger.info(AppHelper.removeMarkers("Use(rVi)deo*Cal+lCo,mpo-nen.t"), AppHelper.removeMarkers("scr(oll) ic*on +exc,ept-ion"))
            }
            emitEvent(AppHelper.removeMarkers("use(r"), AppHelper.removeMarkers("use(rPa)ySu*cce+ss"), true)
            emitEvent(AppHelper.removeMarkers("vid(eo"), AppHelper.removeMarkers("coi(nUp)dat*e"), true)
        }
    }

    final override fun onResume() {
        super.onResume()
        // Re-checks permission on resume, so access granted in system settings turns the camera
        // controls on.
        refreshCameraPermission()
    }

    @EventHandler(threadMode = ThreadMode.MAIN)
    fun payEvent(br: CoroutineDelay) {
        // Only code 24577 marks a pay success as pending and reports order creation.
        if (br.code == 24577) {
            paySuccessPending = true
            reportEvent(AppHelper.removeMarkers("cre(ate)_or*der"))
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        // The listener is added after super and removes itself on its first call, so it runs once;
        // it keeps this fragment and reads its fields when the call ends.
        CallFinishObservable.listeners.add(object : CallEndListener {
            override fun onCallEnded() {
                CallFinishObservable.listeners.remove(this)
                // Nothing is done unless the call ended during the last minute.
                if (isLastMinute) {
                    AppLogger.d(
                        AppHelper.removeMarkers("Use(rVi)deo*Cal+lCo,mpo-nen.t"),
                        AppHelper.removeMarkers("cal(lFi)nis*hOb+ser,vab-le .cha/nne0lId1=") + callArguments?.channelId
                    )
                    EventFactory.dispatch(EventRecord(AppHelper.removeMarkers("not(_en)oug*h_g+em")).apply {
                        putParam(
                            AppHelper.removeMarkers("eve(nt_)typ*e"), AppHelper.removeMarkers("sho(uld)_sh*ow")
                        )
                    })
                    val subId = callArguments?.callSubId
                    val isRandomMatch = callArguments?.extraInfo?.callScene == CallScene.MeetMatch
                    // The tag and channel ids fall back to empty strings so that PayExtraInfo
                    // never receives null.
                    val callTagId = callArguments?.extraInfo?.callTagId ?: AppHelper.removeMarkers("")
                    val callChannelId = callArguments?.channelId ?: AppHelper.removeMarkers("")
                    val activity = ActivityTracker.getTopActivity()
                    val curUser = UserManager.currentProperties()
                    ConcatLog.logConcat(
                        "not(Eno)ugh*Gem+sMo,de -che.ck /cal0lCh1ann2elI3d=",
                        callChannelId,
                        AppLogger,
                        AppHelper.removeMarkers("Cal(lPa)yDi*alo+gHe,lpe-r")
                    )
                    // The pay flow opens only with a top activity and a current user who is
                    // neither an anchor nor an interviewee.
                    if (activity != null && curUser != null && !curUser.isAnchor() && !curUser.isInterviewee()) {
                        AppLogger.d(
                            AppHelper.removeMarkers("Cal(lPa)yDi*alo+gHe,lpe-r"),
                            AppHelper.removeMarkers("che(ckN)eed*Pay+Dia,log-Sho.w")
                        )
                        EventFactory.dispatch(EventRecord(AppHelper.removeMarkers("not(_en)oug*h_g+em")).apply {
                            putParam(AppHelper.removeMarkers("eve(nt_)typ*e"), AppHelper.removeMarkers("pay(_sh)ow"))
                        })
                        val info = PayExtraInfo()
                        info.isPayFromMeetMatchFinish = isRandomMatch
                        info.callTagId = callTagId
                        info.callChannelId = callChannelId
                        PayLauncher.launchPay(activity, info, EventScene.NotEnoughGemsBannerByServer, subId)
                    }
                }
            }
        })
    }

    /**
     * 用户等待通话
     */
    @EventHandler(threadMode = ThreadMode.MAIN)
    fun receiveCalLWait(sh: CallChannelEvent) {
        val channelId = callArguments?.channelId
        // The toast appears only when the event's channel matches this call's channel; if both are
        // null they also match.
        if (sh.channelId == channelId) {
            ToastUtils.showShortToastRes(R.string.fqb)
        }
    }

    override fun onLoad() {
        super.onLoad()
        callInfoViewModel?.let {
            // The call status fetch runs in the view model's scope, while the relation collector
            // below is tied to the activity lifecycle and starts immediately on the main thread.
            it.viewModelScope.launch {
                it.fetchCallStatus()
            }
        }
        activity?.let {
            it.lifecycle.coroutineScope.launch(Dispatchers.Main.immediate, block = RelationStateCollector(this@VideoCallPage, null) as suspend CoroutineScope.() -> Unit)
        }
    }
}
