/*
 * Hosts the screen for a voice or video call in progress, and the launcher that opens it.
 * CallLauncher.startCall marks a call as active by clearing the shared sIdle flag, posts call
 * events, reports analytics and starts CallActivity with the call data as intent extras; onDestroy
 * sets sIdle back. initViews attaches a CallFragment and pauses GarveFenManager downloads.
 * checkCallState then closes the screen when no call is active, the user is logged out, or a
 * sticky cancel event named this channel. Result, permission, back and new-intent callbacks are
 * passed on to the fragment's callSession.
 */
package app.call.activity

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import app.analytics2.EventRecord
import app.audio2.ActivityTracker
import app.audio2.AppLogger
import app.audio2.GarveFenManager
import app.call2.CallOperationEvent
import app.call2.CallingEvent
import app.call3.AppState
import app.call3.CallStateTracker
import app.call7.CallFragment
import app.call9.CallActivityBase
import app.config8.PageRecord
import app.config8.PageSource
import app.coroutine.intrinsics.CommonUtils
import app.eventbus.EventBus as EventBusHelper
import app.eventbus.RegisterEventBus
import org.greenrobot.eventbus.Subscribe as EventSubscriber
import ui.liveroom.LiveRoomActivity
import ui.liveroom.LiveRoomActivity as LiveRoomV2Activity
import app.live3.LiveRoomController
import app.locator.ResourceHelper
import app.model3.TaggedValue
import app.session2.SessionManager
import app.text.AppHelper
import app.tracking.EventReporter
import app.user.UserManager
import com.alnera.video.vibe.R
import com.alnera.video.vibe.live.intimate.PrivateRoomActivity
import com.alnera.video.vibe.lib_commons.model.CallData
import com.alnera.video.vibe.lib_commons.model.CallExtraInfo
import com.alnera.video.vibe.lib_commons.model.CallUser
import org.greenrobot.eventbus.ThreadMode

/**
 * 通话界面
 */
@RegisterEventBus
class CallActivity : CallActivityBase() {

    /**
     * Created and added in initViews and null before that, so the forwarding callbacks below check
     * it before reaching callSession.
     */
    var callFragment: CallFragment? = null
    /**
     * Set by the sticky cancel subscriber; checkCallState compares it with channelId to close a
     * call that was already cancelled.
     */
    var cancelledChannelId: String? = null

    companion object {
        @JvmField
        val logTag = AppHelper.removeMarkers("cal(l_a)_") + "B0a9n5jb3nc6Vgs"
        /**
         * Shared by all instances: startCall sets it to false before launching, onDestroy sets it
         * to true, and checkCallState closes any CallActivity opened while it is still true.
         */
        @JvmField
        var sIdle = true// 当前没有进行中的通话
    }

    override fun releaseResources() {
        super.releaseResources()
    }

    override fun initViews() {
        super.initViews()
        callFragment = CallFragment()
        // commitAllowingStateLoss lets the add go through even if state was already saved, at the
        // cost of the transaction not being restored.
        supportFragmentManager.beginTransaction().apply {
            add(R.id.n1i, callFragment!!, CallFragment::class.java.simpleName)
            commitAllowingStateLoss()
        }
        // Paused here and resumed in onDestroy only when no live room or private room activity is
        // open.
        GarveFenManager.pauseDownloads()

        //埋点
        if (checkCallState()){
            // Reported only when checkCallState returns true, which happens when sIdle is still
            // set or the user is logged out.
            EventRecord(AppHelper.removeMarkers("cal(l_f)unn*el")).apply {
                putParam(AppHelper.removeMarkers("ext(0"), "11")
                putParam(AppHelper.removeMarkers("cha(t_i)d"), channelId)
                putParam(AppHelper.removeMarkers("cal(l_t)ag_*id"), callExtraInfo.callTagId)
                EventReporter.report(this)
            }
        }
    }

    override fun onPostInit() {
        super.onPostInit()
        // checkCallState runs a second time here, so finish can be requested twice in one launch;
        // the finish override ignores the repeat.
        checkCallState()
    }

    override fun isTabletLayout(): Boolean {
        return false
    }

    override fun isSpecialLayout(): Boolean {
        return true
    }

    override fun getLayoutRes(): Int {
        return R.layout.d2k
    }

    override fun getDefaultTab(): Int {
        // Audio calls get 23 and every other call type gets 24.
        return if (callType == PageRecord.AUDIO) 23 else 24
    }

    /**
     * Does nothing here; the logged-out case is handled by checkCallState during init.
     */
    override fun onLogout() {

    }

    /**
     * Returns true when the call must close because no call is active or the user is logged out.
     * Trace: sIdle false, logged in, channelId "c1" equal to cancelledChannelId, so the cancel
     * event is reported and finish() is called, but false is returned. Logged out: the event is
     * reported, login is requested and true is returned before the finish call is reached.
     */
    fun checkCallState(): Boolean {
        val isLogin = UserManager.isLoggedIn()
        val isNeedFinish = sIdle || !isLogin
        if (isNeedFinish) {
            EventRecord(AppHelper.removeMarkers("nee(d_f)ini*sh")).apply {
                putParam(AppHelper.removeMarkers("cha(t_i)d"), channelId)
                putParam(AppHelper.removeMarkers("is_(inc)omi*ng"), isIncoming.toString())
                putParam(AppHelper.removeMarkers("cal(l_t)ag_*id"), callExtraInfo.callTagId)
                putParam(AppHelper.removeMarkers("has(_lo)gin"), isLogin.toString())
                EventReporter.report(this)
            }
        }
        if (!isLogin) {
            SessionManager.requestLogin(AppHelper.removeMarkers("nee(d2S)top*Pag+e"))
            return true
        }
        // A null channelId never matches, even when cancelledChannelId is also null.
        val needFinish = channelId != null && channelId == cancelledChannelId
        if (needFinish) {
            EventRecord(AppHelper.removeMarkers("rec(eiv)e_c*anc+el_,cha-nne.lId/_cl0ose")).apply {
                putParam(AppHelper.removeMarkers("can(cel)_ch*at_+id"), channelId)
                putParam(AppHelper.removeMarkers("is_(inc)omi*ng"), isIncoming.toString())
                putParam(AppHelper.removeMarkers("cal(l_t)ag_*id"), callExtraInfo.callTagId)
                EventReporter.report(this)
            }
        }
        if (isNeedFinish || needFinish) {
            finish()
        }
        // needFinish closes the screen but does not change the return value.
        return isNeedFinish
    }

    override fun finish() {
        AppLogger.info(logTag, AppHelper.removeMarkers("fin(ish) is*Fin+ish,ing-=") + isFinishing)
        // Skips a repeated finish, since checkCallState can run from both initViews and
        // onPostInit.
        if (!isFinishing) {
            super.finish()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (callFragment != null) {
            val callSession = callFragment?.callSession
            callSession?.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onBackPressed() {
        // Back is not passed to super, so without a callSession the press is ignored.
        if (callFragment != null) {
            val callSession = callFragment?.callSession
            callSession?.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Done before super.onCreate so the cleared orientation is in place while base creation
        // runs. It is limited to API level 26 with a translucent window, the same case
        // setRequestedOrientation below ignores.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            // Android 8.0 上通过反射清除 Activity 的固定方向
            if (ActivityTracker.isTranslucent(this)) {
                try {
                    val activityInfoField = Activity::class.java.getDeclaredField("mActivityInfo")
                    activityInfoField.isAccessible = true
                    val activityInfo = activityInfoField.get(this) as ActivityInfo
                    activityInfo.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
                    activityInfoField.isAccessible = false
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        super.onCreate(savedInstanceState)
        AppState.activityName = CallActivity::class.java.name
    }

    override fun onDestroy() {
        // Set before super.onDestroy so the next launch sees no call in progress.
        sIdle = true
        super.onDestroy()
        AppLogger.info(logTag, AppHelper.removeMarkers("act(ivi)ty *des+tro,y"))
        // The live room player is paused for every user except an anchor.
        if (!UserManager.isAnchor()) {
            ResourceHelper.requireService(LiveRoomController::class.java).pausePlayer()
        }
        // 不在这些页面时恢复离线资源检查
        if (!ActivityTracker.anyActivityOf(
                        LiveRoomActivity::class.java,
                        LiveRoomV2Activity::class.java,
                        PrivateRoomActivity::class.java
                )) {
            GarveFenManager.resumeDownloads()
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Reached when startCall relaunches with SINGLE_TOP while this activity is on top; the new
        // call extras go to the session.
        if (callFragment != null) {
            val callSession = callFragment?.callSession
            callSession?.onNewIntent(intent)
        }
    }

    override fun onPause() {
        super.onPause()
        AppLogger.info(logTag, AppHelper.removeMarkers("dq-(cal)l o*nPa+use"))
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (callFragment != null) {
            val callSession = callFragment?.callSession
            callSession?.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
        // Camera permission results also go to ResourceHelper, whether or not a session exists.
        ResourceHelper.onCameraPermissionResult(permissions, grantResults, AppHelper.removeMarkers("cal(l"))
    }

    override fun onResume() {
        super.onResume()
        AppLogger.info(logTag, AppHelper.removeMarkers("dq-(cal)l o*nRe+sum,e,h-and.leR/esu0meC1ame2ra"))
    }

    /**
     * With sticky delivery, a cancel posted before this activity registered still arrives on
     * registration.
     */
    @EventSubscriber(sticky = true, threadMode = ThreadMode.MAIN)
    fun registerMsg(event: CallOperationEvent) {
        when (event.eventType) {
            // Only Cancel changes state; Error is only logged and other types are ignored.
            CallOperationEvent.OPT_MODE.Cancel -> cancelledChannelId = event.channelId
            CallOperationEvent.OPT_MODE.Error -> AppLogger.info(logTag, AppHelper.removeMarkers("cal(l o)pps*ite+ en,d"))
            else -> {}
        }
    }

    override fun setRequestedOrientation(requestedOrientation: Int) {
        // On API level 26 a translucent call screen ignores orientation requests, which pairs with
        // the field reset in onCreate.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            if (ActivityTracker.isTranslucent(this)) {
                return
            }
        }
        super.setRequestedOrientation(requestedOrientation)
    }

    override fun onPermissionGranted(requestCode: Int, list: ArrayList<String>) {
        super.onPermissionGranted(requestCode, list)
        AppLogger.info(logTag, AppHelper.removeMarkers("dq-(cal)l o*nPe+rmi,ssi-ons.Gra/nte0d"))
        // Only request code 1366 re-runs the rtcEngine permission check.
        if (1366 == requestCode) {
            if (callFragment != null) {
                val videoCallFragment = callFragment?.rtcEngine
                if (videoCallFragment != null) {
                    videoCallFragment.checkPermissions()
                }
            }
        }
    }

    /**
     * 启动通话页面
     */
    object CallLauncher {
        /**
         * Refuses to start while VideoCallActivity is in a call or in front, and leaves sIdle
         * untouched in that case. Otherwise it posts the calling events, picks the target id,
         * reports a start event and launches CallActivity. The target is transfer.agentId when the
         * user is not an interviewee and the transfer has an agent, otherwise user.uid.
         */
        fun startCall(context: ContextWrapper, isIncoming: Boolean, user: CallUser,
                      callFrom: String, data: CallData, info: CallExtraInfo,
                      isFromCall: Boolean = false) {
            if (VideoCallActivity.isInCall || ActivityTracker.foregroundActivity is VideoCallActivity) {
                AppLogger.info(logTag, AppHelper.removeMarkers("dq-(cal)l,i*s f+ake, ca-ll,.ret/urn0 ca1ll"))
                return
            }
            // Cleared before the intent is sent, so checkCallState in the new activity does not
            // close it right away.
            sIdle = false
            EventBusHelper.post(CallingEvent(user, info, isIncoming))
            EventBusHelper.post(TaggedValue(4182, null))
            val transfer = info.transfer
            val source: String? = if (!CommonUtils.isInterviewee() && transfer != null && transfer.isAgentExist()) {
                transfer.agentId
            } else {
                user.uid
            }
            val channel = data.channelId
            val token = data.agoraToken ?: AppHelper.removeMarkers("")
            val rate = data.displayRate
            val callModalTime = data.servTime
            val isAllowCall = data.isAllow2Call
            val signal = data.signal
            val onlineStatus = data.onlineStatus
            // A missing or non-zero status counts as online: null gives true, 2 gives true, 0
            // gives false.
            val onlineStatusBoolean = onlineStatus == null || onlineStatus != 0
            val code = data.code
            val retrySec = data.retrySec// 重试等待时间
            val freeGift = data.freeGift
            // Copied onto info before info is put in the intent, so the value travels with the
            // extra info.
            info.premiumStyleProtrude = data.premiumStyleProtrude
            // 统计一下拨打事件
            EventRecord(AppHelper.removeMarkers("cal(l_n)ew_*sta+rt")).apply {
                putParam(AppHelper.removeMarkers("cal(l_t)ag_*id"), info.callTagId.toString())
                putParam(AppHelper.removeMarkers("cha(t_i)d"), channel)
                putParam(AppHelper.removeMarkers("sce(ne"), info.callScene.toString())
                putParam(AppHelper.removeMarkers("anc(hor)_id"), info.transfer?.anchorId.toString())
                putParam(AppHelper.removeMarkers("tar(get)_ui*d"), source)
                putParam(AppHelper.removeMarkers("is_(inc)omi*ng"), isIncoming.toString())
                EventReporter.report(this)
            }
            val intent = Intent()
            // Starting from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK. Interviewees
            // always use a new task with the given context. Other callers prefer an Activity: the
            // context itself, else the top tracked activity, else the given context with a new
            // task.
            val startContext: Context = if (CommonUtils.isInterviewee()) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context
            } else if (context is Activity) {
                context
            } else {
                // 非 Activity 时优先使用栈顶 Activity
                ActivityTracker.findTopActivity(true)?.let {
                    it
                } ?: run {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    context
                }
            }
            if (!isFromCall) {
                // Unless relaunched from a call, SINGLE_TOP makes an existing CallActivity on top
                // receive onNewIntent instead of a second instance being created.
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            }
            intent.setClass(startContext, CallActivity::class.java)
            intent.putExtra(AppHelper.removeMarkers("KEY(_IS)_IN*COM+ING"), isIncoming)
            intent.putExtra(AppHelper.removeMarkers("KEY(_TA)RGE*T_U+ID"), source)
            intent.putExtra(AppHelper.removeMarkers("KEY(_CH)ANN*EL_+ID"), channel)
            intent.putExtra(AppHelper.removeMarkers("KEY(_AG)ORA*_TO+KEN"), token)
            intent.putExtra(AppHelper.removeMarkers("KEY(_RA)TE"), rate)
            intent.putExtra(AppHelper.removeMarkers("KEY(_RE)QUE*ST_+CAL,L_T-IME"), callModalTime)
            intent.putExtra(AppHelper.removeMarkers("KEY(_IS)_EN*OUG+H"), isAllowCall)
            intent.putExtra(AppHelper.removeMarkers("KEY(_CA)LL_*FRO+M"), callFrom)
            intent.putExtra(AppHelper.removeMarkers("KEY(_CA)LL_*EXT+RA_,INF-O"), info)
            intent.putExtra(AppHelper.removeMarkers("KEY(_SI)GNA*L"), signal)
            intent.putExtra(AppHelper.removeMarkers("ONL(INE)_ST*ATU+S"), onlineStatusBoolean)
            intent.putExtra(AppHelper.removeMarkers("KEY(_CA)LL_*COD+E"), code)
            intent.putExtra(AppHelper.removeMarkers("KEY(_RE)TRY*SEC"), retrySec)
            intent.putExtra(AppHelper.removeMarkers("KEY(_FR)EE_*GIF+T"), freeGift)
            // Besides the single fields, the whole data and info objects are attached.
            intent.putExtra(AppHelper.removeMarkers("KEY(_CA)LL_*DAT+A"), data)
            intent.putExtra(AppHelper.removeMarkers("KEY(_DI)ALO*G_W+AIT,_SE-CON.D"), 0)
            startContext.startActivity(intent)
            // The transition is suppressed only for the CallBack scene, and only when an Activity
            // started the call, because overridePendingTransition is an Activity method.
            if (info.callScene == PageSource.CallBack && startContext is Activity) {
                (startContext as Activity).overridePendingTransition(0, 0)// 转场动画，不展示
            }
            CallStateTracker.getInstance()
            AppLogger.info(logTag, AppHelper.removeMarkers("sta(rtC)all* ch+ann,elI-d:") + channel +
                    AppHelper.removeMarkers(",ca(llF)rom*=") + callFrom +
                    AppHelper.removeMarkers(",is(Fro)mCa*llE+nd=") + isFromCall)
        }
    }
}
