/*
 * Sets up and runs a call screen. Call parameters are read lazily from the hosting CallActivity.
 * initViews gets the activity-scoped CallViewModel2 and may start a call request. initData reports
 * memory and launch events, copies the parameters into the view model and into a CallInfo, and
 * builds a ComponentChain rooted at a CallVideoFragment. The chain root becomes callSession, which
 * receives lifecycle calls from this fragment and events through EventSink. initData reads
 * callViewModel, so initViews must run first, and two EventBus subscribers later either feed new
 * arguments into the chain or end the call.
 */
package app.call7

import android.app.ActivityManager
import android.view.View
import androidx.appcompat.widget.K3
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.viewModelScope
import app.analytics2.EventRecord
import app.analytics3.Analytics
import app.audio2.Logger
import app.audio2.CallCounter
import component.LifecycleListener as ComponentGroup
import component.EventSink
import org.greenrobot.eventbus.Subscribe
import app.call.activity.CallActivity
import app.call.factory.CallStateFactory
import app.call.factory.ComponentChain
import app.call.ui.CallVideoFragment
import app.call11.CallViewModel2
import app.call12.CallManager
import app.call2.CallResultEvent as CallSuccessEvent
import app.call3.AppState
import app.call3.CallStatusReporter as CallSessionRecorder
import app.call3.CallStateTracker.InstanceHolder
import app.call3.PageTracker
import app.coroutine.intrinsics.CommonUtils
import app.config8.CallSessionInfo
import app.config8.PageRecord
import app.config8.PageSource
import app.core2.AppContextHolder
import app.debug.DebugLog
import app.empty.AppUtils as DeviceInfo
import app.eventbus.BindEventBus
import app.call4.CallTextHelper as EventParams
import app.relation.view.VideoPayComponent
import app.report.EventReporter
import app.call.CallArguments as CallInfo
import app.state.ConnectionState
import app.text.StringDecoder
import app.ui6.BaseFragment
import app.user.UserManager
import com.alnera.lib.ralratia.RalraTia
import com.alnera.video.vibe.R
import com.alnera.video.vibe.lib_commons.model.CallExtraInfo
import com.alnera.video.vibe.lib_commons.model.pay.EventScene
import com.alnera.video.vibe.msg.nimsdk.customcmd.SystemCallCmd
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.ThreadMode

@BindEventBus
class CallFragment : BaseFragment() {
    /**
     * Always assigned in initData, but linked into the component chain only when the user is not
     * an interviewee.
     */
    lateinit var bridgeHolder: VideoPayComponent
    /**
     * Assigned in initData from the engine factory. onResume and onPause read it, so they throw if
     * they run before initData has assigned it.
     */
    lateinit var rtcEngine: CallVideoFragment
    /**
     * Root of the component chain, null until initData sets it, which is why every lifecycle call
     * is forwarded through a safe call.
     */
    var callSession: ComponentGroup<CallInfo>? = null
    /**
     * Assigned in initViews from the activity-scoped provider.
     */
    lateinit var callViewModel: CallViewModel2
    override fun getLayoutId(): Int = R.layout.rqk

    /**
     * Each lazy value is read from the host activity once, on first access, and then cached, so
     * later changes on the activity are not seen. If the fragment is not inside a CallActivity,
     * the defaults apply: -1 here, and false, 0 or null for the others.
     */
    private val callStatus by lazy { activityHost?.callCode ?: -1 }
    /**
     * Derived from callExtraInfo, so without a host it is the call type of the fallback
     * CallExtraInfo.
     */
    private val callType by lazy { callExtraInfo.callType }
    private val roomId by lazy { activityHost?.targetUid }

    /**
     * A safe cast that yields null when the activity is of another type, or absent at first
     * access, and that null then feeds every default below.
     */
    private val activityHost by lazy { activity as? CallActivity }
    private val channelId by lazy { activityHost?.channelId }
    private val dialogWaitSeconds by lazy { activityHost?.dialogWaitSeconds }
    private val isSingleCall by lazy { activityHost?.isIncoming ?: false }
    private val matchingFlag by lazy { activityHost?.isEnough ?: false }
    private val sceneName by lazy { activityHost?.agoraToken }
    private val serverTime by lazy { activityHost?.requestCallTime ?: -1L }
    private val sceneCode by lazy { activityHost?.callFrom }
    private val signalStrength by lazy { activityHost?.rate ?: 0 }
    private val renderConfig by lazy { activityHost?.callStrategy }
    private val userRole by lazy { activityHost?.signal ?: 0 }
    private val recordingFlag by lazy { activityHost?.onlineStatus ?: false }
    /**
     * Without a host a fresh CallExtraInfo built with PageRecord.VIDEO is used, so callExtraInfo
     * itself is never null.
     */
    private val callExtraInfo by lazy {
        activityHost?.callExtraInfo ?: CallExtraInfo(
            PageRecord.VIDEO
        )
    }

    override fun initViews() {
        Logger.info(
            StringDecoder.decode("Cal(lNe)wFr*agm+ent"),
            StringDecoder.decode("cha(nne)lId*=") + channelId +
                    StringDecoder.decode(",ca(llE)xtr*aIn+fo=") + callExtraInfo +
                    StringDecoder.decode(",ca(llT)ype*=") + callType +
                    StringDecoder.decode(",ta(rge)tUi*d=") + roomId +
                    StringDecoder.decode(",di(alo)gWa*itS+eco,nd=") + dialogWaitSeconds
        )
        // Scoped to the activity, so this fragment shares one CallViewModel2 with anything else
        // that asks the activity's provider for it.
        callViewModel = ViewModelProvider(requireActivity())
            .get(CallViewModel2::class.java)
        K3.up(4099, null)

        // start runs only when RalraTia returns an implementation; a null result skips it.
        RalraTia.get(ConnectionState::class.java)?.let {
            StringDecoder.decode("cal(l")
            it.start()
        }
        EventReporter.dispatch(EventRecord(StringDecoder.decode("cal(l_f)unn*el")).apply {
            putParam(EventParams.storeAndReturn("12", this, StringDecoder.decode("ext(0"), "cha(t_i)d"), channelId)
            putParam(StringDecoder.decode("cal(l_t)ag_*id"), callExtraInfo.callTagId)
        })

        //没有 channelId 时先发起请求
        if ((channelId == null || channelId!!.isEmpty()) && (callStatus == 4130 || callStatus == 4132) && roomId != null) {
            // The values are copied to locals first, so the coroutine works with this snapshot.
            val viewModel = callViewModel
            val requestType = callType
            val targetUid = roomId
            val requestChannelId = channelId
            val callScene = callExtraInfo.callScene
            val callTagId = callExtraInfo.callTagId
            //标记为跳过时只清除标记，不发起请求
            if (viewModel.skipCallRequest) {
                viewModel.skipCallRequest = false
            } else {
                // Launched in viewModelScope, so the request outlives fragment view changes and is
                // cancelled only when the activity-scoped view model is cleared. The null or empty
                // channel id is passed as it stands.
                viewModel.viewModelScope.launch {
                    viewModel.prepareCall(callTagId, requestType, targetUid, false, requestChannelId, callScene)
                }
            }
        }

        if (callViewModel.isSystemCall()) {
            PageTracker.updatePages(StringDecoder.decode("sys(tem"))
        }
    }

    override fun initData() {
        // The listener set here makes this view ignore repeat taps for 600 ms after each tap.
        val clickView = rootView.findViewById<View>(R.id.oed)
        clickView.setOnClickListener(DebounceClickListener(clickView))

        Logger.info(
            StringDecoder.decode("Cal(lNe)wFr*agm+ent"),
            StringDecoder.decode("ini(tVi)ew *cha+nne,lId-=") + channelId +
                    StringDecoder.decode(",is(InC)omi*ngC+all,=") + isSingleCall +
                    StringDecoder.decode(",ca(llE)xtr*aIn+fo=") + callExtraInfo
        )

        // Any session held by CallManager is cancelled before this fragment builds its own chain.
        CallManager.callSession?.cancel(null)

        val activityManager =
            AppContextHolder.context
                .getSystemService(StringDecoder.decode("act(ivi)ty")) as ActivityManager

        //方法 ActivityManager#getMemoryInfo 的描述
        //返回关于系统当前内存状态的可用性大众信息，内存信息类，该类包含了关于内存的信息
        val memoryInfo = ActivityManager.MemoryInfo()
        // Fills memoryInfo in place, and the threshold is read from it below.
        activityManager.getMemoryInfo(memoryInfo)

        //系统阈值被认为是低内存。
        val thresholdMb = memoryInfo.threshold / (1024f * 1024f)
        //运行时的最大可用内存虚拟机会尝试使用的最大内存量
        val maxMemoryMb = Runtime.getRuntime().maxMemory() / (1024f * 1024f)
        //运行时分配的内存总量
        val totalMemoryMb = Runtime.getRuntime().totalMemory() / (1024f * 1024f) // 可改为allocatedMemory更直观
        val freeMemoryMb = Runtime.getRuntime().freeMemory() / (1024f * 1024f)

        EventReporter.dispatch(EventRecord(StringDecoder.decode("act(ion)_me*mor+y")).apply {
            putParam(StringDecoder.decode("thr(esh)old"), thresholdMb.toString())  // 总阈值
            putParam(StringDecoder.decode("max"), maxMemoryMb.toString())  // 最大可用
            putParam(StringDecoder.decode("all(oca)ted"), totalMemoryMb.toString())  // 已分配
            putParam(StringDecoder.decode("fre(e"), freeMemoryMb.toString())  // 运行时剩余
            // With max 512, allocated 200 and free 50, this reports 362.0.
            putParam(StringDecoder.decode("rem(ain"), (maxMemoryMb - totalMemoryMb + freeMemoryMb).toString())  // 真正剩余空间（最大-已用+空闲）
        })

        EventReporter.dispatch(EventRecord(StringDecoder.decode("cal(l_n)ew_*pag+e_l,aun-ch")).apply {
            putParam(StringDecoder.decode("cha(t_i)d"), channelId)
            putParam(StringDecoder.decode("is_(inc)omi*ng"), isSingleCall.toString())
            putParam(StringDecoder.decode("cal(l_t)ag_*id"), callExtraInfo.callTagId)
            putParam(StringDecoder.decode("cal(l_c)oun*t"), CallCounter.finishedCount.toString())
        })


        // Built from the cached lazy values. channelId fills both channelId and chatId, roomId
        // fills both targetUid and targetId, and serverTime fills both requestCallTime and time.
        val callInfo = CallInfo().apply {
            this.channelId = this@CallFragment.channelId
            this.chatId = this@CallFragment.channelId
            this.callExtraInfo = this@CallFragment.callExtraInfo
            this.isIncoming = isSingleCall
            this.targetUid = roomId
            this.targetId = roomId
            this.token = sceneName
            this.isEnough = matchingFlag
            this.requestCallTime = serverTime
            this.time = serverTime
            this.callFrom = sceneCode
            this.lastPage = PageTracker.getPage()
            this.rate = signalStrength
            this.callStrategy = renderConfig
            this.signal = userRole
            this.onlineStatus = recordingFlag
        }

        // 赋值变量
        val extraInfo = callInfo.callExtraInfo
        val targetUid = callInfo.targetUid
        val isEnough = callInfo.isEnough
        val channelIdSingle = callInfo.channelId
        val requestCallTime = callInfo.requestCallTime
        val isIncoming = callInfo.isIncoming
        val callFrom = callInfo.callFrom
        val callCode = this@CallFragment.callStatus
        val onlineStatus = recordingFlag

        // mediaType keeps its previous value when the extra info has no call type. The view
        // model's roomId receives callFrom, not this fragment's roomId, and its ringId receives
        // callStatus.
        with(callViewModel) {
            this.callExtraInfo = extraInfo
            this.mediaType = extraInfo.callType ?: mediaType
            this.sessionId = requestCallTime
            this.userId = targetUid
            this.channelId = channelIdSingle

            this.isSingle = isIncoming
            this.mIsEnough = isEnough
            this.roomId = callFrom
            this.ringId = callCode
            this.isPrivate = onlineStatus
        }

        // True for an interviewee. It is unrelated to isSingleCall, which holds the host's
        // incoming flag.
        val isSingle = CommonUtils.isInterviewee()

        val callFactory = CallStateFactory()

        // The !! throws NullPointerException if the factory has no engine for this key, and the
        // cast throws ClassCastException if the factory returns anything other than a
        // CallVideoFragment.
        val engine = callFactory.engineMap[StringDecoder.decode("cal(lTy)pe")]!!.invoke()
        rtcEngine = engine as CallVideoFragment
        val connectWay = CallStateFactory.ConnectType.NormalConnect
        // An interviewee gets identity code 1 and everyone else gets 2. The code is joined with
        // the connect type to form the component map key.
        val connectTypeCode = if (isSingle) 1 else 2

        //调用方预期找到对应的组件工厂函数
        val key = StringDecoder.decode("ide(nti)tyT*ype+_") + connectTypeCode +
                StringDecoder.decode("_co(nne)ctT*ype+_") + connectWay.type
        val mapTag = StringDecoder.decode("Com(pon)ent*Map")
        DebugLog.logKey("key( = ", StringBuilder(), key, mapTag)

        val componentMap = callFactory.componentMap
        // Throws NullPointerException if no factory is registered under the built key.
        val componentHolder = componentMap[key]!!.invoke()

        // The first component type is chosen as follows. The system-call scene gets 7. Incoming
        // calls get 6 when the user is an interviewee and face recognition before the call is
        // required, and 1 otherwise. Outgoing calls get 4 in the MeetMatch scene and 2 otherwise.
        // For example, an outgoing MeetMatch call gets 4 whatever the identity.
        val firstComponent = if (callExtraInfo.callScene == PageSource.SYS_CALL) {
            callFactory.createComponent(7, isSingle)
        } else if (isSingleCall) {
            val type = if (isSingle) {
                if (UserManager.isFaceRecognitionBeforeCall()) {
                    6
                } else {
                    1
                }
            } else {
                1
            }
            callFactory.createComponent(type, isSingle)
        } else {
            if (callExtraInfo.callScene == PageSource.MeetMatch) {
                callFactory.createComponent(4, isSingle)
            } else {
                callFactory.createComponent(2, isSingle)
            }
        }
        // The order of the inviteNext calls sets the chain order: engine as root, then the first
        // component, then the keyed component, then the optional loading component and the pay
        // component.
        val inviteByQTag = ComponentChain<CallInfo>()
        inviteByQTag.root = engine
        inviteByQTag.inviteNext(firstComponent)
        inviteByQTag.inviteNext(componentHolder)

        // Only these four scene codes map to an entry type. Any other sceneCode, including null,
        // adds no loading component.
        val entryType = when (sceneCode) {
            EventScene.FakeMatch.sceneCode -> CallStateFactory.EntryType.FakeMatch
            EventScene.CallBackByFinish.sceneCode -> CallStateFactory.EntryType.Callback
            EventScene.IncomingCall.sceneCode -> CallStateFactory.EntryType.NormalIncoming
            EventScene.LiveRoomIncomingCall.sceneCode -> CallStateFactory.EntryType.LiveInComing
            else -> null
        }
        if (entryType != null) {
            val identityCode = if (CommonUtils.isInterviewee()) 1 else 2
            //调用方预期找到对应的组件工厂函数
            val key1 = StringDecoder.decode("ide(nti)tyT*ype+_") + identityCode +
                    StringDecoder.decode("_lo(adi)ngT*ype+_") + entryType.type
            val mapTag1 = StringDecoder.decode("Com(pon)ent*Map")
            DebugLog.logKey("key( = ", StringBuilder(), key1, mapTag1)
            // Like the earlier lookup, this throws if the built key has no registered factory.
            inviteByQTag.inviteNext(componentMap[key1]!!.invoke())
        }

        this.bridgeHolder = VideoPayComponent()
        if (!CommonUtils.isInterviewee()) {
            inviteByQTag.inviteNext(this.bridgeHolder)
        }

        // callSession becomes the engine, which is the chain root. It then receives attach,
        // arguments, view, before-create, after-create and load in that order, and onStart only
        // after the events below.
        this.callSession = inviteByQTag.root
        this.callSession?.onAttach(this)

        callSession?.onCreateWithArgs(callInfo)
        callSession?.onViewCreated(rootView)
        callSession?.onBeforeCreate()
        callSession?.onAfterCreate()
        callSession?.onLoad()

        // For an outgoing call with callStatus 1, the session receives two events on the same
        // channel with flag false, plus a third with flag true when the scene is CallBack. Nothing
        // is emitted if the root is not an EventSink.
        if (this.callStatus == 1 && !isSingleCall) {
            val session = callSession
            if (session is EventSink) {
                session.emitEvent(
                    StringDecoder.decode("vid(eo_)aud*io"), StringDecoder.decode("ini(tEn)gin*e"), false
                )
                (callSession as EventSink).emitEvent(
                    StringDecoder.decode("vid(eo_)aud*io"), StringDecoder.decode("sta(rtC)all"), false
                )
                if (callExtraInfo.callScene == PageSource.CallBack) {
                    (callSession as EventSink).emitEvent(
                        StringDecoder.decode("all"), StringDecoder.decode("ans(wer"), true
                    )
                }
            }
        }


        Logger.info(
            StringDecoder.decode("Cal(lNe)wFr*agm+ent"),
            StringDecoder.decode("dq-(cal)l i*nit+Eng,ine- is.InC/omi0ngC1all2=") + isSingleCall
        )
        // An incoming call receives only the first of those events here.
        if (isSingleCall) {
            val session = callSession
            if (session is EventSink) {
                session.emitEvent(
                    StringDecoder.decode("vid(eo_)aud*io"), StringDecoder.decode("ini(tEn)gin*e"), false
                )
            }
        }

        callSession?.onStart()


        // Server time is synced only for outgoing system calls.
        val canSyncServerTime = callViewModel.isSystemCall() && !isSingleCall
        if (canSyncServerTime) {
            callViewModel.syncServerTime()
        }
    }

    override fun initListeners() {

    }

    override fun initToolbar() {
    }

    companion object {
        const val DEFAULT_CALL_TYPE = 0

    }

    /**
     * 匹配中接通通知
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun callWaitSuc(event: CallSuccessEvent) {

        // As a sticky subscriber, this still receives an event posted before registration,
        // delivered on the main thread. An event without call data is ignored.
        val callDataInfo = event.callData ?: return

        // A null channel id ends the wait. A close event carrying the tag id is reported, and the
        // chain is left unchanged.
        if (callDataInfo.channelId == null) {
            EventReporter.dispatch(EventRecord(StringDecoder.decode("cal(l_w)ait*_cl+ose")).apply {
                putParam(StringDecoder.decode("cal(l_t)ag_*id"), callExtraInfo.callTagId)
            })
            return
        }

        val recordTagId = callExtraInfo.callTagId
        // A null tag id falls back to the decoded default string.
        CallSessionRecorder.reportCalling(
            callDataInfo.channelId, roomId, recordTagId
                ?: StringDecoder.decode("")
        )

        // The new extra info keeps type, scene, tag id and random match from the current
        // callExtraInfo. It takes the opposite token, priority, transfer and rate fields from the
        // event.
        val extraInfoInit = CallExtraInfo(
            callType = callExtraInfo.callType,
            callScene = callExtraInfo.callScene,
            oppToken = callDataInfo.oppositeToken,
            priority = callDataInfo.priority,
            transfer = callDataInfo.transfer,
            callTagId = callExtraInfo.callTagId,
            randomMatch = callExtraInfo.randomMatch,
            speciePerMin = callDataInfo.speciePerMin,
            callRebateMinute = callDataInfo.callRebateMinute
        )

        // Mirrors the CallInfo built in initData, except that channel, token, both times and
        // signal come from the event.
        val callInfo = CallInfo().apply {
            this.channelId = callDataInfo.channelId
            this.chatId = callDataInfo.channelId
            this.callExtraInfo = extraInfoInit
            this.isIncoming = isSingleCall
            this.targetUid = roomId
            this.targetId = roomId
            this.token = callDataInfo.agoraToken
            this.isEnough = matchingFlag
            this.requestCallTime = callDataInfo.servTime
            this.time = callDataInfo.servTime
            this.callFrom = sceneCode
            this.lastPage = PageTracker.getPage()
            this.rate = signalStrength
            this.callStrategy = renderConfig
            this.signal = callDataInfo.signal
            this.onlineStatus = recordingFlag
        }

        // The existing chain receives the new arguments; it is not rebuilt.
        callSession?.applyArguments(callInfo)

        // Runs in the fragment lifecycle's scope, so it is cancelled if the lifecycle is
        // destroyed. Unlike initData, both events are sent here whether the call is incoming or
        // outgoing.
        lifecycle.coroutineScope.launch {
            val session = callSession
            if (session is EventSink) {
                session.emitEvent(
                    StringDecoder.decode("vid(eo_)aud*io"), StringDecoder.decode("ini(tEn)gin*e"), false
                )
                (callSession as EventSink).emitEvent(
                    StringDecoder.decode("vid(eo_)aud*io"), StringDecoder.decode("sta(rtC)all"), false
                )
            }
        }

    }

    /**
     * 系统呼叫取消处理
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleSystemCall(cmd: SystemCallCmd) {
        // Only a cancel command whose matchId equals the view model's current matchId ends the
        // call. Every other command is ignored.
        if (cmd.isCancel()) {
            if (cmd.matchId == callViewModel.callExtraInfo.matchId) {
                // 挂断通话
                callViewModel.endCall(CallSessionInfo.OppositeHangup, null)

                val reason = StringDecoder.decode("aut(o_c)anc*el")
                // sceneId and sessionToken swap roles. For an interviewee, sceneId is the own uid
                // and sessionToken is the other user's id; otherwise it is the reverse.
                val sceneId =
                    if (CommonUtils.isInterviewee()) UserManager.uid else callViewModel.userId
                val sessionToken =
                    if (CommonUtils.isInterviewee()) callViewModel.userId else UserManager.uid
                val role = DeviceInfo.networkType()
                // Elapsed time is passed as the decimal string of getElapsedMillis, and a null tag
                // id falls back to the decoded default string.
                Analytics.logAnswerPage(
                    reason,
                    sceneId,
                    sessionToken,
                    role,
                    PageSource.SYS_CALL.value,
                    "${callViewModel.getElapsedMillis()}",
                    callViewModel.callExtraInfo.callTagId ?: StringDecoder.decode("")
                )
            }
        }
    }


    override fun onDestroy() {
        Logger.info(StringDecoder.decode("Cal(lNe)wFr*agm+ent"), StringDecoder.decode("des(tro)y"))
        // Shared call state is reset and the chain is destroyed before super.onDestroy runs.
        AppState.state = StringDecoder.decode("")
        InstanceHolder.getInstance().avChatActive.set(false)
        callSession?.onDestroy()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        Logger.info(
            StringDecoder.decode("Cal(lNe)wFr*agm+ent"),
            StringDecoder.decode("dq-(cal)l o*nRe+sum,e,h-and.leR/esu0meC1ame2ra")
        )
        // Permissions are checked on the engine before resume is forwarded to the chain.
        rtcEngine.checkPermissions()
        callSession?.onResume()
    }


    override fun onPause() {
        super.onPause()
        Logger.info(StringDecoder.decode("Cal(lNe)wFr*agm+ent"), StringDecoder.decode("dq-(cal)l o*nPa+use"))
        // Only the engine is paused here; callSession receives no pause call.
        rtcEngine.onPause()
    }

    class DebounceClickListener(
        private val targetView: View
    ) : View.OnClickListener {
        /**
         * Clickability is turned off on each tap, so touches during the next 600 ms do not call
         * onClick again.
         */
        override fun onClick(v: View?) {
            targetView.isClickable = false
            Logger.d(
                StringDecoder.decode("Cal(lNe)wFr*agm+ent"),
                StringDecoder.decode("int(erc)ept* to+uch, ev-ent")
            )
            // Posted to the view's own queue, it restores clickability after 600 ms.
            targetView.postDelayed(ReEnableClickRunnable(targetView), 600)
        }

        class ReEnableClickRunnable(
            private val targetView: View
        ) : Runnable {
            override fun run() {
                targetView.isClickable = true
            }
        }
    }

}
