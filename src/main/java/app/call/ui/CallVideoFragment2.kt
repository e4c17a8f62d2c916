/*
 * Hosts the video views of a call page and ties them to an activity-wide CallViewModel, the event
 * bus and an RTC engine reached through a dynamic proxy. onConnectLeave fetches the view model and
 * posts its timer. inflateContent registers for bus events and adds the overlay layout, and
 * onViewCreated finds the remote and local containers and picks which one shows. isHandled reacts
 * to action strings: one branch starts the camera preview, copies the call arguments into the view
 * model and builds the engine, and another reports a heartbeat. Bus events for logout, peer errors
 * and cancellations end the call through the view model, and onDestroy tears down the engine,
 * timer and ringing and unregisters.
 */
package app.call.ui

import app.session2.AbTestFlags as AbTestConfig
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import app.call3.CallStatusReporter as CallBillingManager
import app.call.CallArguments
import app.call11.CallViewModel2 as CallViewModel
import app.config8.PageSource as CallMsgStatus
import app.config8.CallEventType as CallMsgType
import app.config8.CallSessionInfo as FinishReason
import camera.CameraSupport
import com.alnera.lib.images.LayoutInflaterHolder as InflaterProvider
import com.alnera.video.vibe.DatingApplication
import com.alnera.video.vibe.R
import com.alnera.video.vibe.thirdlib.agora_ui.handler.AgoraVideoEventHandler
import app.ui6.ComponentDelegate
import component.OverlayHelper
import app.call.engine.VideoRtcEngine as VideoEngine
import app.call2.CallOperationEvent as CallMsgEvent
import app.call2.SvgaItem as LogoutEvent
import app.eventbus.EventBus as EventBusManager
import app.feature2.AbTestGroup
import java.lang.reflect.Proxy
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.audio2.Logger as LogUtil
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.live4.CameraPreviewHolder as CameraPreviewHelper
import app.proxy.ProxyInvocationHandler as EngineInvocationHandler
import app.proxy.ProxyFactory as EngineProxy
import report.CallRequest
import app.agora.rtc.VideoCallController as VideoEngineImpl
import app.agora.rtc.CallStatsInfo as VideoEngineOptions
import app.rtc2.FeatureFlags as RtcSettings
import app.text.StringDecoder
import app.user.UserManager
import app.call3.AppState as UserStateManager

/**
 * Subclasses only supply the engine event handler; the final lifecycle overrides keep the setup
 * steps and their order fixed.
 */
abstract class CallVideoFragment2 : ComponentDelegate<CallArguments>() {

    /** The call's arguments ([data]) under the name the call pages read, as in CallBaseFragment. */
    val callArguments: CallArguments? get() = data

    /**
     * Tag for this component's own log lines; most engine-setup lines log under a fixed two-letter
     * tag instead.
     */
    val logTag11 = StringDecoder.decode("AVC(all)Com*pon+ent")

    /**
     * Remote video container, found in onViewCreated; it is handed to the engine builder as the
     * remote view.
     */
    var videoContainer: ViewGroup? = null
    /**
     * Local preview container; the camera preview goes here for callers and test-group members,
     * otherwise into videoContainer.
     */
    var localContainer: ViewGroup? = null
    /**
     * Filled in inflateContent with the overlay layout, then set up by OverlayHelper in
     * onViewCreated.
     */
    var overlayContainer: ViewGroup? = null
    /**
     * Null until onConnectLeave runs; isHandled, the bus handlers and onDestroy all skip their
     * work while it is null.
     */
    var callViewModel: CallViewModel? = null

    val pendingFlag = AtomicBoolean(false)
    /**
     * Starting value read from the cached group map; inflateContent overwrites it from the
     * repository once that coroutine runs.
     */
    var isAbTestGroup = AbTestConfig.registry[StringDecoder.decode("ab_(use)r_o*utg+oin,g_g-all.ery")] == AbTestGroup.AB_TEST_GROUP_TEST

    /**
     * The provider is scoped to the activity, so every fragment of that activity shares one
     * CallViewModel and one finish action; activity!! throws if the fragment is detached.
     */
    final override fun onConnectLeave() {
        super.onConnectLeave()
        val viewModel = ViewModelProvider(activity!!).get(CallViewModel::class.java)
        callViewModel = viewModel
        viewModel.onFinished = FinishPageAction(this)
        callViewModel?.let {
            // Clears the busy flag before the first timer tick is posted on the view model's
            // handler; onDestroy removes this same runnable.
            it.isBusy.set(false)
            it.handler.post(it.timerRunnable)
        }
    }

    final override fun inflateContent() {
        super.inflateContent()

        // Pairs with unregister in onDestroy; because registerMsg is a sticky subscriber, the last
        // CallMsgEvent already posted is delivered as soon as this runs.
        EventBusManager.instance.register(this)

        //检测当前ab实验组
        getLifecycleScope()?.launch(Dispatchers.Main.immediate) {
            // Replaces the starting value of isAbTestGroup with the repository's answer; with
            // Main.immediate the coroutine starts without a dispatch when already on the main
            // thread.
            isAbTestGroup = AbTestConfig.userOutgoingGalleryFlag.value.loadCachedGroup()
        }

        val originView = InflaterProvider.from(activity)
        // Inflated without a parent, so the MATCH_PARENT params passed to addView decide the
        // overlay's size.
        val overlayLayout = originView.inflate(R.layout.d0t, null)
        overlayContainer = rootView?.findViewById(R.id.ohx)
        overlayContainer?.addView(overlayLayout, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

    override fun onViewCreated() {
        super.onViewCreated()
        videoContainer = rootView?.findViewById(R.id.o6o)
        localContainer = rootView?.findViewById(R.id.o6n)

        // Repeats the group check through loadCachedGroup rather than the field. For a callee in
        // the test group the remote container is hidden, and isHandled later shows the local one.
        // In every other case the remote container shows and the local one is INVISIBLE, so it
        // keeps its layout space.
        getLifecycleScope()?.launch {
            if (AbTestConfig.userOutgoingGalleryFlag.value.loadCachedGroup() && callArguments?.isCaller != true) {
                videoContainer?.visibility = View.GONE
            } else {
                localContainer?.visibility = View.INVISIBLE
                videoContainer?.visibility = View.VISIBLE
            }
        }

        overlayContainer?.let {
            OverlayHelper.setup(it, false, true, false)
        }
    }

    /**
     * Matches on action only and never reads type. It returns false whichever branch runs,
     * including unknown actions.
     */
    override fun isHandled(type: String, action: String, data: Any?): Boolean {
        when (action) {

            // This branch needs callArguments, its extraInfo and DatingApplication.appContext to be
            // non-null; the !! reads below throw otherwise.
            StringDecoder.decode("ini(tEn)gin*e") -> if (data is Boolean) {
                LogUtil.i(
                    logTag11,
                    msg = StringDecoder.decode("dq-(cal)l i*nit+Eng,ine- st.art")
                )

                // Read once, so the preview container, renderRemote and the closing visibility
                // step all use the same value.
                val isTestGroup = isAbTestGroup

                // Without a camera the preview is skipped, but the engine below is still built.
                if (CameraSupport.isAvailable()) {
                    val activity = this.activity
                    if (activity != null) {
                        // Callers and test-group members get the preview in the local container; a
                        // callee outside the test group gets it in the remote container.
                        val container = if (callArguments?.isCaller == true || isTestGroup) localContainer else videoContainer
                        if (container != null) {
                            // The fragment owns the preview when present, otherwise the activity.
                            // The helper object is not stored; only its scene is set.
                            CameraPreviewHelper(container, fragment ?: activity, StringDecoder.decode("cal(l")).scene =
                                StringDecoder.decode("cal(l")
                            LogUtil.i(
                                logTag11, msg = StringDecoder.decode("dq-(fac)e,i*nit+ ca,mer-a a.nd /fac0eBe1aut2y i3n c4all")
                            )
                        }
                    }
                }

                if (activity != null) {
                    val viewModel = callViewModel
                    if (viewModel != null) {
                        val applicationContext = DatingApplication.instance.applicationContext
                        val handler = createVideoEventHandler()
                        val info = callArguments
                        val extraInfo = info?.extraInfo
                        val remoteUid = info?.targetUid
                        val channelId = info?.channelId
                        val token = info?.token
                        // If the arguments or these fields are null, the !! reads throw before any
                        // view model field is written.
                        val isCaller = info?.isCaller!!
                        val isFreeCall = callArguments?.isFreeCall!!
                        val callTime = callArguments?.time!!
                        val callId = callArguments?.callId
                        val remoteContainer = videoContainer
                        val localView = localContainer
                        val videoDimension = RtcSettings.getVideoDimensions()
                        val frameRate = RtcSettings.getFrameRate()
                        val minBitrate = CallRequest.minBitrate.value
                        val maxBitrate = CallRequest.maxBitrate.value
                        val dualStreamEnabled = CallRequest.dualStreamEnabled.value
                        callArguments?.rate!!
                        val isVip = callArguments?.isVip!!
                        // A user id that is not a valid int, such as an empty string or
                        // "3000000000", which overflows, is logged and gives localUid 0 rather
                        // than stopping setup.
                        val localUid = try {
                            Integer.parseInt(UserManager.userId())
                        } catch (e: Exception) {
                            LogUtil.i("iZ", msg = StringDecoder.decode("uid( ca)st *exc+ept,ion"))
                            0
                        }
                        LogUtil.i("iZ", msg = StringDecoder.decode("dq-(cal)l a*v i+nit,Eng-ine"))
                        // These fields are read for the rest of the call; for example, the
                        // heartbeat branch uses callExtraInfo, channelId and userId. isSingle is
                        // true only for the callee.
                        viewModel.callExtraInfo = extraInfo!!
                        // Keeps the existing mediaType when the extra info carries no call type.
                        viewModel.mediaType = extraInfo!!.callType ?: viewModel.mediaType
                        viewModel.sessionId = callTime
                        viewModel.userId = remoteUid.orEmpty()
                        viewModel.channelId = channelId.orEmpty()
                        viewModel.isSingle = !isCaller
                        viewModel.isFreeCall = isFreeCall
                        viewModel.callId = callId
                        viewModel.isVip = isVip
                        LogUtil.i("iZ", msg = StringDecoder.decode("get(Tar)get*Uid+ ch,ann-elI.d=") + channelId)

                        // 从频道id中解析对方uid
                        var targetUid = 0
                        try {
                            // Starts from the argument's target uid, or 0 if it is empty. When the
                            // channel id splits into at least three parts, the caller takes part 0
                            // and the callee part 1; for example, parts [12, 34, x] give 12 to the
                            // caller and 34 to the callee. A parse failure keeps whatever value
                            // targetUid already held.
                            targetUid = if (TextUtils.isEmpty(viewModel.userId)) 0 else Integer.parseInt(viewModel.userId)
                            if (!TextUtils.isEmpty(channelId) && channelId!!.contains(StringDecoder.decode("_"))) {
                                val parts = channelId.split(StringDecoder.decode("_"))
                                if (parts.size >= 3) {
                                    targetUid = if (isCaller) parts[0].toInt() else parts[1].toInt()
                                    LogUtil.i("iZ", msg = StringDecoder.decode("get(Tar)get*Uid+=") + targetUid)
                                }
                            }
                        } catch (e: Exception) {
                            LogUtil.d("iZ", msg = StringDecoder.decode("get(Tar)get*Uid+ er,ror-=") + e)
                        }

                        val builder = EngineProxy.Builder()
                        builder.renderRemote = true
                        builder.appId = RtcSettings.deviceInfo.value
                        builder.token = token
                        builder.channelName = channelId
                        builder.localUid = localUid
                        builder.remoteUid = targetUid
                        // Remote video is rendered only for a callee outside the test group; this
                        // overrides the true set on the builder above.
                        val renderRemote = !isCaller && !isTestGroup
                        builder.remoteContainer = remoteContainer
                        builder.renderRemote = renderRemote
                        builder.localContainer = localView
                        builder.videoDimension = videoDimension
                        builder.frameRate = frameRate
                        builder.minBitrate = minBitrate
                        builder.maxBitrate = maxBitrate

                        val options = VideoEngineOptions()
                        options.videoEnabled = true
                        options.frameRate = 4
                        options.uploadBitrate = 3
                        options.downloadBitrate = 500000
                        options.networkQuality = 500000
                        builder.appId?.let { options.token = it }
                        builder.token?.let { options.channelName = it }
                        builder.channelName?.let { options.localUserId = it }
                        builder.localUid?.let { options.localViewWidth = it.toInt() }
                        builder.remoteUid?.let { options.localViewHeight = it.toInt() }
                        builder.remoteContainer?.let {
                            options.remoteView = it
                            options.videoEnabled = builder.renderRemote
                        }
                        builder.localContainer?.let { options.localView = it }
                        builder.videoDimension?.let { options.frameRate = it.toInt() }
                        builder.frameRate?.let { options.uploadBitrate = it.toInt() }
                        builder.minBitrate?.let { options.downloadBitrate = it.toInt() }
                        builder.maxBitrate?.let { options.networkQuality = it.toInt() }

                        val initParams = EngineProxy.ProxyBuilder(applicationContext, handler)
                        initParams.stats = options
                        //通过动态代理创建引擎
                        val engineProxy = EngineProxy(VideoEngineImpl())
                        // Every engine call goes through EngineInvocationHandler, which holds
                        // engineProxy around a new VideoEngineImpl. The cast holds because
                        // VideoEngine is the only interface the proxy implements.
                        val engine = Proxy.newProxyInstance(
                            VideoEngine::class.java.classLoader,
                            arrayOf<Class<*>>(VideoEngine::class.java),
                            EngineInvocationHandler(engineProxy)
                        ) as VideoEngine
                        engine.initialize(applicationContext, handler)
                        val config = initParams.stats
                        if (config != null) {
                            engine.setCallStatsListener(config)
                            engine.leaveChannel()
                        }
                        // Stored on the view model so onDestroy can destroy the engine and the
                        // caller branch below can preload through it.
                        viewModel.callSession = engine
                        if (dualStreamEnabled) {
                            engine.startLastmileProbeTest()
                        }
                        // The completion callback is empty, so the request's result is not used
                        // here.
                        CallRequest(viewModel.userId, channelId).send {}
                        viewModel.faceDetectionRecord = StringDecoder.decode("")
                        // Only the caller preloads a channel.
                        if (isCaller) {
                            LogUtil.i("iZ", msg = StringDecoder.decode("pre(loa)dCh*ann+el"))
                            viewModel.callSession?.preloadLastChannel()
                        }
                    }
                    // Completes the test-group callee case from onViewCreated, where the remote
                    // container was hidden and the local one left as laid out.
                    if (isTestGroup && callArguments?.isCaller != true) {
                        localContainer?.visibility = View.VISIBLE
                    }
                    LogUtil.i(logTag11, msg = StringDecoder.decode("AVC(all)Com*pon+ent, in-itE.ngi/ne"))
                }
            }

            // callExtraInfo is set only by the engine branch, so the !! throws if this action
            // arrives first. A null callTagId is sent as a fixed default string.
            StringDecoder.decode("coi(nUp)dat*e") -> callViewModel?.let {
                val callTagId = it.callExtraInfo!!.callTagId
                CallBillingManager.reportHeartbeat(it.callMode, it.channelId, it.userId, callTagId ?: StringDecoder.decode(""))
            }

            // Accepted and ignored.
            StringDecoder.decode("sta(rtP)rev*iew") -> Unit
        }
        return false
    }

    /**
     * The handler passed to the proxy builder and to the engine's initialize call.
     */
    abstract fun createVideoEventHandler(): AgoraVideoEventHandler

    /**
     * Unregistering always happens. The rest needs a view model: the engine is destroyed first,
     * then the call is ended with the unknown reason, the timer from onConnectLeave and the
     * ringing are stopped, and the app state is reset.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBusManager.instance.unregister(this)

        callViewModel?.let {
            it.callSession?.destroyEngine()
            it.endCall(FinishReason.UnknownFinish, null)
            it.handler.removeCallbacks(it.timerRunnable)
            it.stopRinging()
            UserStateManager.resetState()
            LogUtil.i("iZ", msg = StringDecoder.decode("onD(est)roy* st+opR,ing"))
        }
    }

    /**
     * Ends any call in progress with the account-logout reason, on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLogoutEvent(event: LogoutEvent) {
        callViewModel?.endCall(FinishReason.AccountLogout, null)
    }

    /**
     * 通话消息监听
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun registerMsg(p: CallMsgEvent) {
        // Only Error and Cancel events act, and each ends the call only when the event's channel
        // matches this call's channelId. Events for other channels, and all other types, are
        // dropped.
        when (p.eventType) {

            CallMsgType.Error -> {
                LogUtil.i(logTag11, msg = StringDecoder.decode("cal(l o)ppo*sit+e e,nd"))
                if (p.channelId == callArguments?.channelId) {
                    callViewModel?.endCall(FinishReason.MsgError, R.string.ief)
                }
            }
            CallMsgType.Cancel -> {
                // String resource passed to endCall as the ending message; null means no message.
                var errorContentId: Int? = null
                // This key gives the same message as a reject whatever the channel, but the call
                // still ends only on a channel match below.
                if (p.key == CallMsgStatus.CallBack.value) {
                    errorContentId = R.string.iea
                } else if (p.channelId == callArguments?.channelId) {
                    LogUtil.i(logTag11, msg = StringDecoder.decode("cal(l o)ppo*sit+e c,anc-el,. ex/t:") + p.payload)
                    LogUtil.i(
                        logTag11,
                        msg = StringDecoder.decode("inf(o?.)cha*nne+lId,:") + callArguments?.channelId +
                            StringDecoder.decode(",ev(ent).ch*ann+elI,d=") + p.channelId
                    )
                    when (p.payload) {
                        "busy" -> {
                            errorContentId = R.string.iee
                        }

                        "reject" -> {
                            errorContentId = R.string.iea
                        }

                        "time_out" -> {
                            // A timeout gives the caller no message here, so the fallback below
                            // decides; isCaller!! throws if the flag is null.
                            errorContentId = if (callArguments?.isCaller!!) null else R.string.fz4
                        }
                    }
                    // An unknown payload or a caller's timeout falls back to the ief message only
                    // when the call was connected; for example, a timeout before connecting ends
                    // with no message.
                    if (errorContentId == null) {
                        errorContentId = if (callViewModel?.isConnected == true) R.string.ief else null
                    }
                }

                if (p.channelId == callArguments?.channelId) {
                    callViewModel?.endCall(FinishReason.OppositeHangup, errorContentId)
                }
            }

            else -> {
            }
        }
    }
}
