/*
 * Shared base for call screens that loads call parameters from the intent, sets up the window and
 * asks for call permissions. initConfig runs parseIntent before the base setup. onPreCreate
 * registers onlineStatusObserver and releaseResources unregisters that same instance. onPostInit
 * sets lock-screen and screen-on window flags and then starts the permission request. Results go
 * through PermissionRequester to this class's granted and denied callbacks. The request is retried
 * on restart or denial when PermissionDialogs.shouldShowSettings() is true.
 */
package app.call9

import android.view.View
import android.view.WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
import android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
import android.view.WindowManager.LayoutParams.FLAG_SECURE
import android.view.WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
import android.view.WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
import permissions.PermissionRequester as PermissionTracker
import app.audio2.Logger
import app.audio2.ScreenshotGate
import app.call10.LoginStateObserver
import app.call.report.ChatDialogGate
import app.call2.CallEndEvent
import app.call2.SvgaItem
import app.call3.CallStateTracker
import app.chat2.DismissCallback
import app.config8.PageRecord
import app.config8.PageSource
import app.coroutine2.PayLauncher
import app.coroutine2.Switches
import app.eventbus.EventBus
import app.eventbus.Subscribe
import app.label.AudioCallLabelProvider
import app.label.CallLabelProvider
import app.label.DefaultLabelProvider
import report.EventDispatcher as InstabugHelper
import app.rtc2.RtcManager
import app.text.AppHelper
import app.analytics2.EventRecord
import app.ui6.BaseActivity
import app.ui6.LtrDialog
import app.upload3.SystemCallManager
import app.user.CoinBalanceManager
import com.alnera.video.vibe.R
import com.alnera.video.vibe.internal.dialog.PermissionDialogs
import com.alnera.video.vibe.lib_commons.model.CallExtraInfo
import com.alnera.video.vibe.lib_commons.model.Transfer
import com.netease.nim.base.common.NimHelper
import org.greenrobot.eventbus.ThreadMode
import permissions.PermissionRequester

/**
 * Subclasses must implement onLogout, which runs when a SvgaItem event arrives on the event bus.
 */
@Subscribe
abstract class CallActivityBase : BaseActivity(), PermissionRequester.Callback {

    var callFrom: String? = null

    var onlineStatus: Boolean = false

    /**
     * Read in parseIntent, defaulting to 0 when the extra is missing.
     */
    var signal = 0

    //延迟dialog倒计时
    var dialogWaitSeconds: Int? = null//延迟dialog倒计时

    //被呼叫端的uid
    var targetUid: String? = null//被呼叫端的uid

    // 当前的通话id
    var channelId: String? = null//当前的通话id

    /**
     * After parseIntent this is never null: a missing extra is replaced by a fallback value, as
     * channelId is.
     */
    var agoraToken: String? = null

    /**
     * Stays 0 until parseIntent reaches its rate read, where a missing extra gives 30.
     */
    var rate: Int = 0

    var isEnough: Boolean = false

    //是否呼叫
    var isIncoming: Boolean = false

    /**
     * Set to callExtraInfo.callType when that is non-null, otherwise left as it was; AUDIO narrows
     * the permission request to a single permission.
     */
    var callType: PageRecord = PageRecord.VIDEO

    /**
     * -1 means not yet read, and it is also the value used when the extra is absent.
     */
    var requestCallTime = -1L

    /**
     * Built from VIDEO at construction and replaced in parseIntent by the parcelable extra, or by
     * a new VIDEO instance when the extra is absent.
     */
    var callExtraInfo = CallExtraInfo(callType)

    // 调用状态码
    var callCode = -1 // 调用状态码

    // 当前的通话策略
    var callStrategy: CallLabelProvider? = null

    companion object {
        /**
         * Result callbacks compare against this so that results of other permission requests are
         * ignored.
         */
        private const val REQUEST_CALL_PERMISSION = 1366

        init {
            AppHelper.removeMarkers("new(_ca)ll")
            AppHelper.removeMarkers("fak(e_c)all")
        }
    }

    init {
        AppHelper.removeMarkers("")
    }

    /**
     * Kept as a field because releaseResources must pass the same instance to unregister it.
     */
    val onlineStatusObserver = LoginStateObserver {
    }

    /**
     * The safe call skips registration when authServiceObserver() returns null.
     */
    final override fun onPreCreate() {
        // 监听用户在线状态
        NimHelper.authServiceObserver()
            ?.observeOnlineStatus(onlineStatusObserver, true)
    }

    /**
     * Teardown order: stop observing online status, clear the call state, post CallEndEvent,
     * restart coin polling, then tell each ChatDialogGate listener the call ended.
     */
    override fun releaseResources() {
        super.releaseResources()
        // 去注册用户在线状态
        NimHelper.authServiceObserver()?.observeOnlineStatus(onlineStatusObserver, false)
        // Keyed by callTagId, or by a fallback value when the tag is null, with false marking the
        // call as no longer active.
        CallStateTracker
            .getInstance()
            .setAvChatState(
                AppHelper.removeMarkers("Cal(l_o)nDe*str+oy"),
                callExtraInfo.callTagId ?: AppHelper.removeMarkers(""),
                false
            ) // 通话关闭 移除状态
        callExtraInfo.callRebateMinute
        EventBus.post(CallEndEvent())
        /**
         * 通话结束后开启轮询
         */
        CoinBalanceManager.CoinTools.startPolling()
        ChatDialogGate.listeners.forEach {
            it.onCallEnded()
        }
    }

    override fun initViews() {
        // Records the current time as SystemCallManager's last check, and turns Switches off while
        // the call screen is up.
        SystemCallManager.lastCheckMillis = System.currentTimeMillis()
        Switches.enabled = false
    }

    // 窗口设置、权限检查
    override fun onPostInit() {
        // 设置窗口标志
        window.addFlags(FLAG_SHOW_WHEN_LOCKED or FLAG_DISMISS_KEYGUARD or FLAG_TURN_SCREEN_ON or FLAG_KEEP_SCREEN_ON)
        // FLAG_SECURE blocks screenshots and screen recording of this window, and it is added only
        // when ScreenshotGate reports screenshots disabled.
        if (!ScreenshotGate.isScreenshotEnabled()) {
            window.addFlags(FLAG_SECURE)
        }

        // 请求权限
        requestCallPermissions()
    }

    final override fun isDarkModeDisabled(): Boolean {
        return false
    }

    final override fun getBackgroundRes(): Int {
        return R.drawable.jyy
    }

    final override fun onViewReady() {}


    var permissionDialog: LtrDialog? = null// set dialog when requesting permission

    /**
     * For example, an AUDIO call requests one permission and a VIDEO call requests two. If any
     * permission is missing and no dialog is showing, it opens a dialog and logs a tracking
     * request. If all are granted, it dismisses any leftover dialog.
     */
    fun requestCallPermissions() {
        val permissions: Array<String> = if (callType == PageRecord.AUDIO) {
            arrayOf(AppHelper.removeMarkers("and(roi)d.p*erm+iss,ion-.RE.COR/D_A0UDI1O"))

        } else {
            arrayOf(
                AppHelper.removeMarkers("and(roi)d.p*erm+iss,ion-.RE.COR/D_A0UDI1O"),
                AppHelper.removeMarkers("and(roi)d.p*erm+iss,ion-.CA.MER/A")
            )
        }

        if (!PermissionDialogs.hasAllPermissionsIn(permissions)) {
            val dialog = permissionDialog
            // Prevents stacking a second dialog when this runs again from onRestart or
            // onPermissionDenied while one is still visible.
            if (dialog != null && dialog.isShowing) {
                return
            }
            val newDialog = PermissionDialogs.showPermissionDialog(
                this,
                permissions,
                REQUEST_CALL_PERMISSION,
                AppHelper.removeMarkers("cal(l"),
                8
            )
            permissionDialog = newDialog
            newDialog.setOnCancelListener(DialogCancelListener())
            // permissionDialog was just assigned newDialog, so both listeners are attached to the
            // same dialog.
            permissionDialog?.setOnDismissListener(DismissCallback(this, 2))
            // PermissionTracker is an import alias of PermissionRequester, the same class used for
            // result dispatch below.
            PermissionTracker.requestPermissions(
                AppHelper.removeMarkers("InC(all")
            )
        } else permissionDialog?.dismiss()
    }

    override fun initConfig(savedInstanceState: View?) {
        parseIntent()
        // Runs after parseIntent, so the fields are filled before the base setup. It also runs
        // when parseIntent has called finish() for a missing target uid.
        super.initConfig(savedInstanceState)
    }

    /**
     * @param requestCode   requestCode
     * @param deniedPermissions denied list
     */
    final override fun onPermissionDenied(
        requestCode: Int,
        deniedPermissions: List<String>
    ) {
        Logger.info(
            AppHelper.removeMarkers("Cal(lAV)Act*ivi+ty"),
            AppHelper.removeMarkers("dq-(onP)erm*iss+ion,sDe-nie.d")
        )
        // Records the denial and re-opens the request only when
        // PermissionDialogs.shouldShowSettings() is true.
        if (REQUEST_CALL_PERMISSION == requestCode) {
            PermissionTracker.requestPermissionsWithResult(
                AppHelper.removeMarkers("InC(all"),
                AppHelper.removeMarkers("Den(ied")
            )
            if (PermissionDialogs.shouldShowSettings()) {
                requestCallPermissions()
            }
        }
    }


    /**
     * super is not called, so the back button does not close the call screen.
     */
    override fun onBackPressed() {
    }


    override fun onDestroy() {
        super.onDestroy()
        Logger.info(
            AppHelper.removeMarkers("Cal(lAV)Act*ivi+ty"),
            AppHelper.removeMarkers("des(tro)y c*all")
        )
    }

    /**
     * Delivered on the main thread, so onLogout implementations can touch views directly.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    fun onLogoutEvent(logoutEvent: SvgaItem) {
        onLogout()
    }

    abstract fun onLogout()

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        Logger.info(
            AppHelper.removeMarkers("Cal(lAV)Act*ivi+ty"),
            AppHelper.removeMarkers("dq-(onR)equ*est+Per,mis-sio.nsR/esu0lt 1per2mis3sio4ns=") + permissions.contentToString()
        )

        // Passes this as the Callback, so results arrive in onPermissionGranted or
        // onPermissionDenied below.
        PermissionRequester.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    final override fun onRestart() {
        super.onRestart()
        // Re-checks permissions on return to the screen, for example after a visit to system
        // settings, when shouldShowSettings() is true.
        if (PermissionDialogs.shouldShowSettings()) {
            requestCallPermissions()
        }
    }


    override fun onResume() {
        super.onResume()
        // Clears PayLauncher's launching flag each time the screen resumes.
        PayLauncher.launching.set(false)
    }


    /**
     * @param requestCode   requestCode
     * @param grantedPermissions granted list
     */
    override fun onPermissionGranted(
        requestCode: Int,
        grantedPermissions: ArrayList<String>
    ) {
        Logger.info(
            AppHelper.removeMarkers("Cal(lAV)Act*ivi+ty"),
            AppHelper.removeMarkers("dq-(onP)erm*iss+ion,sGr-ant.ed")
        )
        // Only requests made with REQUEST_CALL_PERMISSION are recorded; a grant does not dismiss
        // the dialog here.
        if (REQUEST_CALL_PERMISSION == requestCode) {
            PermissionTracker.requestPermissionsWithResult(
                AppHelper.removeMarkers("InC(all"),
                AppHelper.removeMarkers("Gra(nte)d")
            )
        }
    }


    /**
     * Open so subclasses can read more extras. Each read has a default, except callFrom and
     * targetUid, which may be null.
     */
    open fun parseIntent() {
        // 从 intent 中获取参数
        dialogWaitSeconds = intent.getIntExtra(AppHelper.removeMarkers("KEY(_DI)ALO*G_W+AIT,_SE-CON.D"), 0)
        targetUid = intent.getStringExtra(AppHelper.removeMarkers("KEY(_TA)RGE*T_U+ID"))
        channelId = intent.getStringExtra(AppHelper.removeMarkers("KEY(_CH)ANN*EL_+ID")) ?: AppHelper.removeMarkers("") // 确保默认值
        agoraToken = intent.getStringExtra(AppHelper.removeMarkers("KEY(_AG)ORA*_TO+KEN")) ?: AppHelper.removeMarkers("") // 确保默认值
        signal = intent.getIntExtra(AppHelper.removeMarkers("KEY(_SI)GNA*L"), 0)
        onlineStatus = intent.getBooleanExtra(AppHelper.removeMarkers("ONL(INE)_ST*ATU+S"), false)
        callCode = intent.getIntExtra(AppHelper.removeMarkers("KEY(_CA)LL_*COD+E"), -1) // 调用状态码
        val remainingSec: Int = intent.getIntExtra(AppHelper.removeMarkers("KEY(_RE)TRY*SEC"), -1)
        callExtraInfo = intent.getParcelableExtra<CallExtraInfo>(AppHelper.removeMarkers("KEY(_CA)LL_*EXT+RA_,INF-O"))
            ?: CallExtraInfo(PageRecord.VIDEO)

        // 判断targetUid 是否为空，如果为空的话，上报后直接finish
        if (targetUid.isNullOrEmpty()) {
            val eventRecord = EventRecord(AppHelper.removeMarkers("tar(get)_ui*d_i+s_n,ull"))
            eventRecord.putParam(AppHelper.removeMarkers("cha(t_i)d"), channelId)
            eventRecord.putParam(AppHelper.removeMarkers("cal(l_t)ag_*id"), callExtraInfo.callTagId)
            InstabugHelper.dispatchWithDefaults(eventRecord, false, 3)
            finish()
            return
        }

        val transfer = intent.getParcelableExtra<Transfer>(AppHelper.removeMarkers("KEY(_CA)LL_*tra+nsf,er"))
        callType = callExtraInfo.callType ?: callType
        // 根据策略创建相应的服务
        callStrategy = when (callExtraInfo.callScene) {
            // Only the AutoCall scene uses AudioCallLabelProvider; every other scene, including a
            // null one, uses DefaultLabelProvider.
            PageSource.AutoCall -> AudioCallLabelProvider()
            else -> DefaultLabelProvider()
        }
        // Defaults to false, so an intent without this extra is treated as not incoming.
        isIncoming = intent.getBooleanExtra(AppHelper.removeMarkers("KEY(_IS)_IN*COM+ING"), false)

        isEnough = intent.getBooleanExtra(AppHelper.removeMarkers("KEY(_IS)_EN*OUG+H"), false)
        rate = intent.getIntExtra(AppHelper.removeMarkers("KEY(_RA)TE"), 30) //获取通话费率
        callFrom = intent.getStringExtra(AppHelper.removeMarkers("KEY(_CA)LL_*FRO+M"))

        requestCallTime = intent.getLongExtra(AppHelper.removeMarkers("KEY(_RE)QUE*ST_+CAL,L_T-IME"), -1L)
        // 初始化 rtc
        RtcManager
    }

}
