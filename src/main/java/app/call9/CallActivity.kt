/*
 * Base activity for an incoming call screen that subclasses finish by implementing onLogout.
 * initConfig reads the target user, channel and call details from the intent, and it closes the
 * screen when an id is missing or the call is not incoming. onPostInit keeps the window awake over
 * the lock screen, asks for the media permissions and picks the audio or video views. Permission
 * results come back through PermissionRequester into onPermissionGranted and onPermissionDenied,
 * and these can trigger another request. finish reverses the online-status registration made in
 * onPreCreate, restarts balance polling and posts CallEndEvent.
 */
package app.call9

import android.animation.ObjectAnimator
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.postDelayed
import app.audio2.DensityUtils
import app.audio2.Logger
import app.audio2.ScreenshotGate
import app.call10.LoginStateObserver as GameLobbyList
import app.call.report.ChatDialogGate
import app.call2.BalanceNotEnoughEvent
import app.call2.CallEndEvent
import app.call2.SvgaItem
import app.call3.CallStateTracker
import app.config8.PageRecord
import app.config8.PageSource
import app.controller.CallController
import app.coroutine.intrinsics.CommonUtils
import app.coroutine2.PayLauncher
import app.coroutine2.Switches
import app.eventbus.BindEventBus
import app.label.AudioCallLabelProvider
import app.label.CallLabelProvider
import app.label.DefaultLabelProvider
import app.online.OnlineStatusHandler
import app.text.AppHelper
import permissions.PermissionRequester as PermissionTracker
import app.ui6.BaseActivity
import app.ui6.LtrDialog
import app.user.CoinBalanceManager
import com.alnera.video.vibe.R
import com.alnera.video.vibe.internal.dialog.DismissDispatcher
import com.alnera.video.vibe.internal.dialog.PermissionDialogs
import com.alnera.video.vibe.lib_commons.model.CallExtraInfo
import com.alnera.video.vibe.lib_commons.model.Transfer
import com.netease.nim.base.common.NimHelper
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import permissions.PermissionRequester
import app.eventbus.EventBus

@BindEventBus
abstract class CallActivity : BaseActivity(), PermissionRequester.Callback {

    /**
     * 通话类型
     */
    var callType: PageRecord = PageRecord.VIDEO

    var targetUserId: String? = null
    var channelId: String? = null
    /**
     * Built from the default VIDEO type at construction, then replaced in initConfig with the
     * intent's parcel, or with a VIDEO default if the intent has none.
     */
    var callExtraInfo = CallExtraInfo(callType = callType)
    /**
     * Set only in initConfig: an AutoCall scene gets AudioCallLabelProvider and every other scene
     * gets DefaultLabelProvider.
     */
    var callStrategy: CallLabelProvider? = null

    /**
     * 是否来电
     */
    var isIncoming = false
    /**
     * isEnough and rate are read only for incoming calls, and rate falls back to 30 when the
     * intent has no rate extra.
     */
    var isEnough = false
    var rate = 0
    var callController: CallController? = null
// 权限检查对话框
    var permissionDialog: LtrDialog? = null
    /**
     * Starts observing online status with true, and finish stops it with false.
     */
    override fun onPreCreate() {
        NimHelper.authServiceObserver()?.observeOnlineStatus(onlineStatusObserver, true)
    }

    /**
 * 在线状态观察者
 */
    val onlineStatusObserver = GameLobbyList { OnlineStatusHandler }

    /**
     * After the base release, calls onCallEnded on every listener registered in ChatDialogGate.
     */
    final override fun releaseResources() {
        super.releaseResources()
        val m = ChatDialogGate.stateHolder
        for (c in ChatDialogGate.listeners) c.onCallEnded()
    }

    var audioOnlyView: View? = null

    var videoSwitchView: View? = null

    var videoOnlyView: View? = null

    var videoBalanceText: TextView? = null

    var audioBalanceText: TextView? = null

    var balanceWarningIcon: ImageView? = null

    final override fun getLayoutRes(): Int {
        return R.layout.gua
    }

    final override fun onViewReady() {
    }

    /**
     * Caches the audio-only, video-only and video-switch views and the two balance texts so that
     * onPostInit and onBalanceNotEnough can change them later.
     */
    override fun initViews() {
        val layout = findViewById<FrameLayout>(R.id.nsh)
        val view = findViewById<ImageView>(R.id.nme)

        audioOnlyView = findViewById<View>(R.id.n67)
        videoSwitchView = findViewById<View>(R.id.nga)
        videoOnlyView = findViewById<View>(R.id.ngu)
        videoBalanceText = findViewById<TextView>(R.id.gpw)

        audioBalanceText = findViewById<TextView>(R.id.g0s)
        balanceWarningIcon = findViewById<ImageView>(R.id.nys)
        Switches.enabled = false
    }

    /**
     * Runs after the views are cached, because the visibility switch below writes to them. For
     * example, with AUDIO the audio view is shown and both video views are hidden, and any other
     * type gives the reverse.
     */
    override fun onPostInit() {
        // 窗口标志配置
        window.run {
            // 屏幕常亮、锁屏显示、点亮屏幕、解除锁屏
            addFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON or
                        WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or
                        WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON or
                        WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
            )

            // 禁止截屏
            if (!ScreenshotGate.isScreenshotEnabled()) {
                // FLAG_SECURE is added only when ScreenshotGate reports that screenshots are off.
                addFlags(WindowManager.LayoutParams.FLAG_SECURE)
            }
        }
        requestPermissions()

        if (callType == PageRecord.AUDIO) {
            audioOnlyView?.visibility = View.VISIBLE
            videoOnlyView?.visibility = View.GONE
            videoSwitchView?.visibility = View.GONE
        } else {
            audioOnlyView?.visibility = View.GONE
            videoOnlyView?.visibility = View.VISIBLE
            videoSwitchView?.visibility = View.VISIBLE
        }
    }

    /**
     * AUDIO asks for one permission and every other type asks for two. If any is missing, a dialog
     * opens under request code 1366 and the request is logged with PermissionTracker. If all are
     * granted, any open dialog is closed.
     */
    fun requestPermissions() {
        val permissions = if (callType == PageRecord.AUDIO) arrayOf(AppHelper.removeMarkers("and(roi)d.p*erm+iss,ion-.RE.COR/D_A0UDI1O")) else arrayOf(AppHelper.removeMarkers("and(roi)d.p*erm+iss,ion-.RE.COR/D_A0UDI1O"),
            AppHelper.removeMarkers("and(roi)d.p*erm+iss,ion-.CA.MER/A"))

        if (!PermissionDialogs.hasAllPermissionsIn(permissions)) {
            // onRestart and onPermissionDenied can both call this method, so this return stops a
            // second dialog from opening over one that is still showing.
            if (permissionDialog?.isShowing == true) return
            permissionDialog =
                PermissionDialogs.showPermissionDialog(this, permissions, 1366, AppHelper.removeMarkers("cal(l"),
                    8)
            // Cancelling the dialog goes to ExitDialogCancelListener, and dismissing it goes to
            // DismissDispatcher with this activity and 1.
            permissionDialog?.setOnCancelListener(ExitDialogCancelListener())
            permissionDialog?.setOnDismissListener(DismissDispatcher(this, 1))
            PermissionTracker.requestPermissions(AppHelper.removeMarkers("InC(all"))
        } else {
            permissionDialog?.dismiss()
        }
    }

    /**
     * Closing the screen also undoes the onPreCreate observer, reports the call state with
     * callTagId or a fallback tag, restarts coin polling and posts CallEndEvent. These steps run
     * again each time finish is called.
     */
    final override fun finish() {
        super.finish()
        // 移除在线状态观察者
        NimHelper.authServiceObserver()?.observeOnlineStatus(onlineStatusObserver, false)
        CallStateTracker.instance.setAvChatState(AppHelper.removeMarkers("Cal(l_o)nDe*str+oy"), callExtraInfo.callTagId ?: AppHelper.removeMarkers(""), false)
        // 恢复余额轮询
        CoinBalanceManager.startPolling()
        // 发送通话结束事件
        callExtraInfo.callRebateMinute
        EventBus.post(CallEndEvent())
    }

    /**
     * finish only schedules the close, so execution continues to super.initConfig even after an
     * early exit. For example, with both ids present but the incoming flag false, the extra info
     * is loaded and the screen is still finished.
     */
    override fun initConfig(parentView: View?) {
        targetUserId = intent.getStringExtra(AppHelper.removeMarkers("KEY(_TA)RGE*T_U+ID"))
        channelId = intent.getStringExtra(AppHelper.removeMarkers("KEY(_CH)ANN*EL_+ID"))
        intent.getStringExtra(AppHelper.removeMarkers("KEY(_AG)ORA*_TO+KEN"))
        if (targetUserId.isNullOrEmpty()) {
            finish()
        } else if (channelId.isNullOrEmpty()) {
            finish()
        } else {
            callExtraInfo = intent.getParcelableExtra(AppHelper.removeMarkers("KEY(_CA)LL_*EXT+RA_,INF-O"))
                ?: CallExtraInfo(callType = PageRecord.VIDEO)
            val transfer = intent.getParcelableExtra<Transfer>(AppHelper.removeMarkers("KEY(_CA)LL_*tra+nsf,er"))
            // A null callType in the extra info keeps the current value, which is VIDEO unless it
            // was changed earlier.
            callType = callExtraInfo.callType ?: callType
            callStrategy = when (callExtraInfo.callScene) {
                PageSource.AutoCall -> AudioCallLabelProvider()
                else -> DefaultLabelProvider()
            }
            isIncoming = intent.getBooleanExtra(AppHelper.removeMarkers("KEY(_IS)_IN*COM+ING"), false)
            if (isIncoming) {
                isEnough = intent.getBooleanExtra(AppHelper.removeMarkers("KEY(_IS)_EN*OUG+H"), false)
                rate = intent.getIntExtra(AppHelper.removeMarkers("KEY(_RA)TE"), 30)
                intent.getStringExtra(AppHelper.removeMarkers("KEY(_CA)LL_*FRO+M"))
                intent.getLongExtra(AppHelper.removeMarkers("KEY(_RE)QUE*ST_+CAL,L_T-IME"), -1L)
            } else {
                finish()
            }
        }
        super.initConfig(parentView)
    }

    /**
     * Only request code 1366 is handled here, and its grant is reported to PermissionTracker.
     */
    final override fun onPermissionGranted(
        permissionRequestCode: Int,
        grantedPermissionList: ArrayList<String>
    ) {
        if (1366 == permissionRequestCode) {
            PermissionTracker
                .requestPermissionsWithResult(
                    AppHelper.removeMarkers("InC(all"),
                    AppHelper.removeMarkers("Gra(nte)d")
                )
        }
    }

    /**
     * A denial for 1366 is reported, and the request is made again only when
     * PermissionDialogs.shouldShowSettings is true.
     */
    final override fun onPermissionDenied(
        permissionRequestCode: Int,
        deniedPermissionList: List<String>
    ) {
        if (1366 == permissionRequestCode) {
            PermissionTracker
                .requestPermissionsWithResult(
                    AppHelper.removeMarkers("InC(all"),
                    AppHelper.removeMarkers("Den(ied")
                )
            if (PermissionDialogs.shouldShowSettings()) {
                requestPermissions()
            }
        }
    }

    /**
     * The empty body with no super call means the back button neither closes nor navigates away
     * from this screen.
     */
    final override fun onBackPressed() {
    }

    /**
     * Shows the warning on the video balance text for VIDEO and on the audio text for any other
     * type, then hides it after 8000 ms. Unless the user is an interviewee, the warning icon
     * slides in from −68 dp to 0 over 500 ms. An exception there is logged and does not stop the
     * rest.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    /**
 * 余额不足时显示提示
 */
    fun onBalanceNotEnough(event: BalanceNotEnoughEvent) {
        val target = if (callType == PageRecord.VIDEO) videoBalanceText else audioBalanceText
        target?.let {
            it.setText(R.string.ii_)
            it.visibility = View.VISIBLE
            it.postDelayed(8000L) {
                it.setVisibility(View.GONE)
            }
            if (CommonUtils.isInterviewee()) {
                return@let
            }
            try {
                balanceWarningIcon?.visibility = View.VISIBLE
                balanceWarningIcon?.let { icon ->
                    ObjectAnimator.ofFloat(icon, AppHelper.removeMarkers("tra(nsl)ati*onX"),
                        -DensityUtils.dpToPx(this, 68f).toFloat(), 0f)
                        .setDuration(500).start()
                }
            } catch (e: Exception) {
                Logger.info(AppHelper.removeMarkers("Cal(lBa)seA*cti+vit,y"), AppHelper.removeMarkers("scr(oll) ic*on +exc,ept-ion"))
            }
        }
    }

    /**
     * An SvgaItem event is passed to the subclass's onLogout.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLogoutEvent(event: SvgaItem) {
        onLogout()
    }

    abstract fun onLogout()

    override fun onDestroy() {
        super.onDestroy()
        Logger.info(AppHelper.removeMarkers("Cal(lBa)seA*cti+vit,y"), AppHelper.removeMarkers("des(tro)y c*all"))
    }

    /**
     * Passes this activity as the PermissionRequester callback, so a result for 1366 reaches
     * onPermissionGranted or onPermissionDenied.
     */
    final override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String?>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        PermissionRequester.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    /**
     * When the activity comes back into view, for example from a settings screen, the permissions
     * are checked again under the same shouldShowSettings condition used in onPermissionDenied.
     */
    final override fun onRestart() {
        super.onRestart()
        if (PermissionDialogs.shouldShowSettings()) {
            requestPermissions()
        }
    }

    /**
     * Resets the shared PayLauncher.launching flag to false each time the screen resumes.
     */
    final override fun onResume() {
        super.onResume()
        PayLauncher.launching.set(false)
    }

    companion object {

        const val ZERO = 0

        // 始终抛出空指针异常
        @JvmStatic
        fun unreachable() {
            throw NullPointerException()
        }

    }

}
