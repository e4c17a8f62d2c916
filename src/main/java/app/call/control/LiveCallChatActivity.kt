/*
 * Hosts a one-to-one chat screen for an account and decides whether an inline player above the
 * chat shows the peer's live stream, a recorded video or nothing. Launcher.start opens it with the
 * account in the intent, and initViews binds that account to a ChatViewModel. onPreCreate starts
 * flows from the view model's cache loader that keep userInfo and videoContents current, and each
 * user update ends in refreshCallState, which picks a state on chatController. EventBus handlers
 * for live-room, call-end, private-calling and chat navigation events change liveEnded or the
 * controller, then rerun that decision or close the screen. onCreate finishes the activity if
 * CallManager.awaitNimReady reports false within 3000 ms.
 */
package app.call.control

import analytics.DeviceUtils
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.analytics2.EventRecord
import app.audio2.ActivityTracker
import app.audio2.Logger
import app.audio2.ToastUtils
import app.audio2.UserConfigStore
import app.cache5.CacheManager
import app.call12.CallManager
import app.call2.CallEndEvent
import app.call2.NetworkConnectEvent
import app.call2.ChatScreenRequest as StartUserInfoEvent
import app.call3.FollowType
import app.model4.FlagHolder as PrivateCallingEvent
import app.chat.events.NavigationEvent as ChatEvent
import app.chat.tab.CallReporter
import app.chat2.ChatLifecycleTrigger
import app.chat4.ChatViewModel
import app.video.task.DelayedReset
import app.video.task.FetchUserTask
import app.video.task.WaitTask
import app.chat.ChatGroupType
import chat.ChatScreenFragment as ChatFragment
import app.coroutine.intrinsics.CommonUtils
import app.ui6.BaseActivity
import app.service2.AccountSession as ScopeHolder
import app.eventbus.EventBus
import app.eventbus.Subscribe
import app.config8.RemoteConfig2 as CallTriggerManager
import app.config8.OnlineStatus as FetchResult
import app.live.room.PipController as FloatBarController
import app.live.core.FloatWindowManager
import ui.liveroom.LiveRoomActivity as PartyRoomActivity
import ui.liveroom.LiveRoomActivity
import app.model3.TaggedValue as LiveRoomEvent
import app.locator.ResourceHelper
import app.logformat.LogFormatter
import app.money.dialog.RewardDialog
import app.report.EventReporter
import app.message3.SequenceHolder as MsgRewardEvent
import app.channeltask.ChannelTaskManager as InjectedService
import app.session2.ContentListRepository
import app.text.StringDecoder
import app.upload3.FloatVideoHolder
import app.upload3.SummonManager
import app.user.CoinBalanceManager
import app.user.UserRepository
import permissions.PermissionRequester
import chat.navigation.ChatScreenRouter
import com.alnera.video.vibe.R
import com.alnera.video.vibe.lib_commons.constants.ChatScreenType
import com.alnera.video.vibe.lib_commons.model.ContentData
import com.alnera.video.vibe.lib_commons.model.UserInfo
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import fakecall.TriggerFakeCallScene
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import logupload.StringAppenders
import org.greenrobot.eventbus.ThreadMode
import org.koin.android.ext.android.get
import org.koin.core.component.get
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import androidx.lifecycle.viewModelScope

@Subscribe
class LiveCallChatActivity : BaseActivity() {

    companion object Launcher {

        /**
         * Extras for from and initData are written only when non-null, and from is stored as its
         * enum ordinal, so a reader must map the int back through ChatGroupType. NEW_TASK lets a
         * non-activity context start the screen. SINGLE_TOP with CLEAR_TOP reuses an existing
         * instance, which then receives the intent in onNewIntent instead of being created again.
         */
        fun start(context: Context, account: String, from: ChatGroupType? = null, initData: String? = null) {
            val intent = Intent().apply {
                putExtra(StringDecoder.decode("acc(oun)t"), account)
                if (from != null) {
                    putExtra(StringDecoder.decode("fro(m"), from.ordinal)
                }
                if (initData != null) {
                    putExtra(StringDecoder.decode("ini(t_d)ata"), initData)
                }
                setClass(context, LiveCallChatActivity::class.java)
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            }
            context.startActivity(intent)
            Logger.d(StringDecoder.decode("dq-(cha)t"), StringDecoder.decode("sta(rt )cha*t c+lic,k2"))
        }

        /**
         * 拆分的 Flow 收集器：用户信息更新
         */
        private class UserInfoCollector(
            private val host: LiveCallChatActivity
        ) : FlowCollector<UserInfo> {
            /**
             * Runs for every non-null UserInfo the loader emits. It replaces the whole userInfo
             * and re-evaluates the player at once, so the newest emission always decides the
             * state.
             */
            override suspend fun emit(value: UserInfo) {
                host.userInfo = value
                Logger.d(StringDecoder.decode("Cha(tAc)t"), StringDecoder.decode("use(rSt)atu*s1 ") + host.userInfo?.userStatus)
                host.refreshCallState()
            }
        }

        /**
         * 拆分的 Flow 收集器：在线状态 FetchResult
         */
        private class UserInfoFetcher(
            private val host: LiveCallChatActivity
        ) : FlowCollector<FetchResult> {
            /**
             * The emitted status value itself is ignored; any online-status emission only triggers
             * a fresh user reload.
             */
            override suspend fun emit(value: FetchResult) {
                loadUserInfo()
            }

            /**
             * Returns quietly if there is neither a uid nor a chat account, or if the repository
             * returns null. In that case the previous userInfo and player state stay as they are.
             */
            private suspend fun loadUserInfo() {
                // Before any user info has arrived, the reload uses the chat account.
                val uid = host.userInfo?.uid ?: host.chatAccount ?: return
                host.userInfo = UserRepository.loadUserInfo(uid) ?: return
                host.refreshCallState()
            }
        }
    }

    /**
     * Created on first access and kept for the activity's life. It is wired to a CallActionHandler
     * for this activity, and refreshCallState, onResume, releaseResources and the live-room
     * handler all drive the same instance.
     */
    val chatController: FloatVideoHolder by lazy {
        FloatVideoHolder(
            this,
            StringDecoder.decode("fro(m_c)hat"),
            CallActionHandler(this@LiveCallChatActivity)
        )
    }

    lateinit var viewModel: ChatViewModel

    var chatAccount: String? = null

    var chatFragment: ChatFragment? = null

    @JvmField
    var userInfo: UserInfo? = null

    var videoContents: List<ContentData>? = null

    /**
     * While this is true, refreshCallState never selects state 1 or 2, so the inline player stays
     * off.
     */
    val isActiveState = MutableStateFlow(false)
    val isActive: StateFlow<Boolean> = isActiveState.asStateFlow()

    val textState = MutableStateFlow<String?>(null)
    val text: StateFlow<String?> = textState.asStateFlow()

    private val injectedService: InjectedService by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get<ScopeHolder>().get<InjectedService>()
    }

    /**
     * Set to true by the live-room handler. While it is true, hasPipWindow is true and the player
     * state is forced to 0.
     */
    @JvmField
    var liveEnded: Boolean = false

    override fun isTabletLayout(): Boolean = false

    override fun getLayoutRes(): Int = R.layout.gue

    /**
     * Cancels any running play job and clears the shared replied-message cache only once it
     * exceeds 1000 entries. For example, 1001 entries are all dropped, while 1000 are kept.
     */
    override fun releaseResources() {
        super.releaseResources()
        chatController.playJob?.cancel()
        val cache = SummonManager.repliedMessages
        if (cache.size > 1000) {
            cache.clear()
        }
    }

    /**
     * Starts three independent collectors in lifecycleScope, so they stop with the activity. The
     * first two collect from the view model's loader for its account, and the third fetches
     * content for chatAccount.
     */
    override fun onPreCreate() {
        userInfo?.livePlayUrl = null

        val lifecycleScope = this.lifecycleScope
        lifecycleScope.launch {
            val account = viewModel.account ?: StringDecoder.decode("")
            viewModel.cacheManager.getLoader(account)
                .userInfo
                .filterNotNull()
                .collect(UserInfoCollector(this@LiveCallChatActivity))
        }

        lifecycleScope.launch {
            val account = viewModel.account ?: StringDecoder.decode("")
            viewModel.cacheManager.getLoader(account)
                .onlineStatus
                .collect(UserInfoFetcher(this@LiveCallChatActivity))
        }

        lifecycleScope.launch {
            // Keeps only items whose attachmentType is exactly "video". A null result leaves
            // videoContents null, and refreshCallState then leaves the controller's contentList
            // unchanged.
            val list = ContentListRepository.fetchContentList(chatAccount ?: StringDecoder.decode(""), true)
            videoContents = list?.filter {
                it.attachmentType == "video"
            }
        }
    }

    /**
     * Also called from onNewIntent. The account is copied to the view model only when the new
     * intent carries one, so an intent without it keeps the previous account on the view model
     * while chatAccount becomes null.
     */
    override fun initViews() {
        chatAccount = intent?.getStringExtra(StringDecoder.decode("acc(oun)t"))
        viewModel = ViewModelProvider(this).get(ChatViewModel::class.java).apply {
            chatAccount?.let { account = it }
        }
        lifecycleScope.launch(Dispatchers.IO) {
            (WaitTask(2, null) as suspend CoroutineScope.() -> Unit)(this)
        }
        Logger.d(StringDecoder.decode("dq-(cha)t"), StringDecoder.decode("sta(rt )cha*t i+nit,Dat-a"))
        ChatLifecycleTrigger.Factory.attach(
            this,
            TriggerFakeCallScene.TRIGGER_FAKE_CALL_SECNE_IM
        ) { chatAccount }
    }

    override fun onPostInit() {
        Logger.d(StringDecoder.decode("dq-(cha)t"), StringDecoder.decode("sta(rt )cha*t i+nit,Vie-w"))
    }

    /**
     * Reuses the launching intent's extras, or an empty Bundle, and forces a P2P session type
     * before asking the router for a Default chat screen. The first element of the router's result
     * is cast to ChatFragment, and the fragment is remembered in chatFragment.
     */
    override fun createChatFragment(): ChatFragment {
        val intent = intent
        val bundle = intent.extras ?: Bundle()
        bundle.putSerializable(StringDecoder.decode("typ(e"), SessionTypeEnum.P2P)
        val routerResult = ResourceHelper.requireService(ChatScreenRouter::class.java)
            .newFragment(bundle, ChatScreenType.Default)
        val fragment = routerResult.first as ChatFragment
        chatFragment = fragment
        fragment.containerId = R.id.o8u
        return fragment
    }

    /**
     * Two early exits hide the player outright, and a null userInfo leaves it untouched. Otherwise
     * one of three states is chosen. Example: a living, non-party user with a channel token, no
     * float or PiP window, liveEnded false and isActive false gives state 1. The same user without
     * a token but with a non-empty hls or mp4 URL gives 2, or 0 if isActive is true. A party
     * status gives 0.
     */
    fun refreshCallState() {
        if (CommonUtils.isUnnamedInterviewee()) {
            chatController.hidePlayer()
            return
        }

        if (UserConfigStore.isCustomerSeat(chatAccount ?: StringDecoder.decode(""))) {
            chatController.hidePlayer()
            return
        }

        val userInfo = userInfo ?: return
        val liveChannelInfo = userInfo.liveChannelInfo

        val isLiveOrParty = userInfo.isLivingStatus() || userInfo.isPartyStatus()

        // Any of these blocks inline playback. liveEnded is set by the live-ended event and
        // cleared by DelayedReset 800 ms after a call ends.
        val hasPipWindow = FloatWindowManager.isFloatShowing() ||
                liveEnded ||
                FloatBarController.enterPipPending ||
                ActivityTracker.findPipActivity() != null ||
                ActivityTracker.findActivity(LiveRoomActivity::class.java) != null ||
                ActivityTracker.findActivity(PartyRoomActivity::class.java) != null ||
                UserConfigStore.isPayFunctionLocked()

        val tag = StringDecoder.decode("Cha(tAc)t")
        val builder = StringBuilder()
        StringAppenders.appendFlags("liv(eSt)atu*s:", builder, isLiveOrParty, ",ha(sPi)PWi*ndo+w:", hasPipWindow)
        Logger.log(tag, builder.append(StringDecoder.decode(",pi(p:")).append(liveEnded).toString())
        val livePlayUrl = userInfo.livePlayUrl
        val hlsUrl = livePlayUrl?.hls
        val mp4Url = livePlayUrl?.mp4

        val ccontroller = chatController

        // The controller receives the current user and content before updateState, so the chosen
        // state acts on fresh data.
        ccontroller.userInfo = userInfo
        videoContents?.let {
            ccontroller.contentList = it
        }

        // 1：直播，2：点播视频，0：不播放
        if (!hasPipWindow && (!userInfo.isPartyStatus())) {
            val livingStatus = userInfo.isLivingStatus()
            val token = liveChannelInfo?.token
            if (livingStatus && token != null && !isActive.value) {
                ccontroller.updateState(1)
            } else if (!hlsUrl.isNullOrEmpty() || !mp4Url.isNullOrEmpty()) {
                if (!isActive.value) {
                    ccontroller.updateState(2)
                } else {
                    ccontroller.updateState(0)
                }
            } else {
                ccontroller.updateState(0)
            }
        } else {
            ccontroller.updateState(0)
        }
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    fun liveRoom(event: LiveRoomEvent) {
        // Only three codes are handled, and any other code is ignored. The first waits 100 ms
        // before recomputing the player state, rather than recomputing at once.
        when (event.code) {
            4142 -> {
                lifecycleScope.launch {
                    delay(100L)
                    refreshCallState()
                }
            }

            4154 -> {
                // Pausing both the inline controller and its float controller, together with
                // liveEnded, keeps refreshCallState at state 0 until DelayedReset clears them.
                liveEnded = true

                val controller = chatController
                controller.paused = true
                controller.configState?.pipViewActive = true
            }

            // Drops the controller's result callback and changes nothing else.
            4194 -> {
                chatController.onResult = null
            }
        }
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    fun onCallEndEvent(event: CallEndEvent) {
        lifecycleScope.launch(Dispatchers.IO) {
            (FetchUserTask(this@LiveCallChatActivity, null) as suspend CoroutineScope.() -> Unit)(this)
        }
        lifecycleScope.launch {
            (DelayedReset(this@LiveCallChatActivity, null) as suspend CoroutineScope.() -> Unit)(this)
        }
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    fun onChatEvent(event: ChatEvent) {
        val screenType = event.screenType
        if (screenType != ChatScreenType.Default) return
        if (event.sessionId != (chatAccount ?: StringDecoder.decode(""))) return
        when (event) {
            is ChatEvent.BackPressEvent, is ChatEvent.ReportUserEvent, is ChatEvent.BlockUserEvent -> {
                finish()
            }
            is ChatEvent.ShowUserInfoEvent -> {
                DeviceUtils.startRequest(this, event.uid, FollowType.Chat)
            }
            is ChatEvent.ShowUserInfoMessageEvent -> {
                DeviceUtils.startRequest(this, event.uid, FollowType.Message)
            }
        }
    }

    /**
     * The UI kit is initialised here only if CallManager says it is not yet initialised. The
     * readiness check then runs asynchronously, and the screen is finished only if it is still
     * alive when the 3000 ms wait reports false.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!CallManager.uikitInitialized) {
            val application = application
            val uikitConfig = hWJ.a8f.`is`(application)
            CallManager.initUiKit(application, uikitConfig)
        }

        Logger.d(StringDecoder.decode("dq-(cha)t"), StringDecoder.decode("sta(rt )cha*t o+nCr,eat-e"))

        lifecycleScope.launch {
            val sdkReady = CallManager.awaitNimReady(3000L)
            if (!sdkReady && !isFinishing && !isDestroyed) {
                ToastUtils.showShortToastRes(R.string.vbu)
                Logger.e(StringDecoder.decode("dq-(cha)t"), StringDecoder.decode("sdk( no)t r*ead+y, ,fin-ish"))
                finish()
            }
        }
    }

    /**
     * Coin polling starts before the base teardown runs.
     */
    override fun onDestroy() {
        CoinBalanceManager.CoinTools.startPolling()
        super.onDestroy()
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    fun onMsgRewardEvent(event: MsgRewardEvent) {
        if (!isPaused) return
        val sequence = event.sequence
        RewardDialog.RewardDialogLauncher.show(this, sequence)
    }

    /**
     * The new intent is stored before initViews so that initViews reads the new account. The page
     * refresh is deferred until CallManager reports the SDK ready.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        initViews()
        CallManager.runWhenNimReady {
            viewModel.viewModelScope
            BaseActivity.refreshPage(this@LiveCallChatActivity)
        }
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    fun onPrivateCallingEvent(event: PrivateCallingEvent) {
        if (!event.enabled) {
            lifecycleScope.launch {
                (DelayedReset(this@LiveCallChatActivity, null) as suspend CoroutineScope.() -> Unit)(this)
            }
        }
    }

    /**
     * After the requester handles the result, only the first grant result is checked. If it was
     * granted, a NetworkConnectEvent carrying 0x4002 and the request code is posted, whatever the
     * other permissions returned.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        PermissionRequester.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
        if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            EventBus.post(NetworkConnectEvent(0x4002, requestCode))
        }
    }

    /**
     * Reports a page event with the cached entrance value, the chat account and the
     * playbackEnabled flag, then unpauses the float video view. updateState(4) is applied before
     * refreshCallState, so the final state on resume is always the one refreshCallState picks, or
     * 4 if it returns early for a null userInfo.
     */
    override fun onResume() {
        super.onResume()
        Logger.d(StringDecoder.decode("dq-(cha)t"), StringDecoder.decode("sta(rt )cha*t o+nRe,sum-e"))
        val from = CallReporter.getCache(StringDecoder.decode("use(r_c)hat*tin+g_e,ntr-anc.e")) ?: StringDecoder.decode("")
        val event = EventRecord(StringDecoder.decode("pag(e_c)hat*_fr+m")).apply {
            putParam(LogFormatter.putParamAndKey("fro(m", this, from, "tar(get)_ui*d"), chatAccount)
            putParam(StringDecoder.decode("gif(t_p)ane*l_v+isi,ble"), CallTriggerManager.playbackEnabled.toString())
        }
        EventReporter.report(event, false, 3)
        val controller = chatController
        controller.getFloatVideoView()?.mIsPaused = false
        controller.updateState(4)
        refreshCallState()
    }

    // 用户信息
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    fun startUserInfoEvent(event: StartUserInfoEvent) {
        // Requires an id, an extra equal to this chat's account and the Default screen type. A uid
        // that UserConfigStore marks as a customer seat never opens the user request.
        val uid = event.id ?: return
        if (event.extra != (chatAccount ?: StringDecoder.decode(""))) return

        if (event.screenType == ChatScreenType.Default && !UserConfigStore.isCustomerSeat(uid)) {
            DeviceUtils.startRequest(this, uid, FollowType.Chat)
        }
    }
}
