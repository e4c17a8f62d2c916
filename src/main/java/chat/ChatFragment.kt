package chat

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.analytics2.EventRecord
import app.cache5.CacheManager
import app.audio2.ToastUtils
import app.call.startCall
import app.call2.NetworkConnectEvent
import app.call3.ChatMessage
import app.chat.holder.createFactory
import app.chat.ChatGroupType
import app.chat.input.ChatInputPanel2
import app.chat.input.ChatMode
import app.chat.input.ChatScreen
import app.chat.media.MediaItemViewHolder
import app.chat.media.RecordTimerHolder
import app.chat2.PhotoWallController
import app.chat4.ChatScreenViewModel
import app.chat4.LockState
import app.chat5.MessageSender
import app.config8.OnlineStatus
import app.eventbus.Subscribe as BindEventBus
import app.home.PrivateRoomViewModel
import app.im.filter.BaseFragment
import app.log3.FlagDefaults
import app.message2.GiftType
import app.notify4.CurrentUserInfoProvider
import app.storage.KvStore
import app.text.AppHelper
import app.user.UserManager
import app.user.UserRepository
import com.alnera.video.vibe.R
import com.alnera.video.vibe.lib_commons.model.UserInfo
import com.alnera.video.vibe.lib_commons.model.pay.EventScene
import com.netease.nim.base.common.NimHelper
import com.netease.nim.uikit.business.session.module.Container
import com.netease.nim.uikit.business.session.module.ModuleProxy
import com.netease.nim.uikit.business.session.module.list.MessageListPanelEx
import com.netease.nimlib.sdk.Observer
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.IMMessage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import ui.popup.UserInfoPopup

/**
 * The message page of a one-to-one chat (ChatScreenFragment adds it under its title bar): the
 * session's message list, the gift layer and the private-room entrance, and the sending of the
 * page's messages.
 */
@BindEventBus
class ChatFragment : BaseFragment(), ModuleProxy {

    companion object {
        const val ZERO = 0

        /** The attachment type code of the local user card (CustomAttachmentParser has no case for it). */
        const val USER_CARD_TYPE = 0

        /** The chat page added to this fragment manager or to one of its fragments' child managers; null when there is none. */
        @JvmStatic
        fun findChatFragment(fm: FragmentManager): ChatFragment? {
            for (fragment in fm.fragments) {
                if (fragment is ChatFragment && fragment.isAdded) {
                    return fragment
                }
                if (fragment.isAdded) {
                    findChatFragment(fragment.childFragmentManager)?.let { return it }
                }
            }
            return null
        }
    }

    /**
     * The chat screen's state (the peer account and screen type): the view models of the owner
     * that adds this page (the parent fragment, ChatScreenFragment, else the activity), so the
     * page reads the intimacy, profile and say-hi state the screen loads.
     */
    @Suppress("UNCHECKED_CAST")
    val chatViewModel by lazy(LazyThreadSafetyMode.NONE, OwnerSupplier(ParentActivityProvider(this))).let {
        createViewModelLazy(ChatScreenViewModel::class, ViewModelStoreResolver(it), CreationExtrasSupplier(CreationExtrasProvider(this), it), ViewModelFactoryProvider(this) as () -> ViewModelProvider.Factory)
    }
    val privateRoomViewModel by lazy(LazyThreadSafetyMode.NONE, ViewModelOwnerProvider(FragmentOwnerResolver(this))).let {
        createViewModelLazy(PrivateRoomViewModel::class, ViewModelStoreSupplier(it), CreationExtrasFallback(FragmentExtrasResolver(this), it), FragmentFactoryResolver(this))
    }

    @JvmField
    var messagePanel: MessageListPanelEx? = null
    @JvmField
    var inputPanel: ChatInputPanel2? = null
    /** The peer's profile as last loaded. */
    @JvmField
    var userInfo: UserInfo? = null
    /** The private-room entrance over the list. */
    @JvmField
    var privateRoomPresenter: UserInfoPopup? = null

    /** The peer's profile for observers; set together with userInfo. */
    val userInfoData = MutableLiveData<UserInfo?>()

    /**
     * The say-hi panel over an empty conversation (app.chat2.PhotoWallController: its action
     * button greets the peer through ScopeLauncher). TipShowAction shows no gift guide tip while
     * its action button is visible.
     */
    var callPresenter: PhotoWallController? = null

    /** The gift guide tip shown over the input panel. */
    lateinit var selectGiftLayout: View
    var subtitleView: TextView? = null
    var liveLayout: View? = null
    private var giftLayout: FrameLayout? = null

    /** The gift guide tip's pending show or hide timer. */
    /**
     * The running user-card job (sendUserCard, which ActionTask kind 10 launches on the view's
     * lifecycle scope); a new start cancels the one before.
     */
    @JvmField
    var sessionHelper: Job? = null

    var tipJob: Job? = null
    /** The gift guide tip's timer under the name CancelFetchAction reads: the same job as [tipJob]. */
    var netCall: Job?
        get() = tipJob
        set(value) { tipJob = value }
    /** A private call waits for the record-audio permission asked for it. */
    var pendingAutoCall = false
    /** Whether the loaded conversation already holds a say-hi message (reported with quick messages). */
    var unusedFlag = false

    val sessionType: SessionTypeEnum = SessionTypeEnum.P2P
    val peerAccount: String? get() = chatViewModel.account

    private val incomingMessageObserver by lazy { IncomingMessageObserver(this) }

    override fun getLayoutId(): Int {
        return R.layout.fragment_chat_message
    }

    /**
     * The input panel's call entry (its media item holder: the call thumbnail and the free-call
     * duration text), or null before the panel exists. StatusToggleObserver shows one or the other.
     */
    fun getHeaderPanel(): MediaItemViewHolder? = inputPanel?.helper

    override fun initView() {
        val root = rootView ?: return
        selectGiftLayout = root.findViewById(R.id.chat_select_gift_layout)
        subtitleView = root.findViewById(R.id.chat_gift_tip)
        liveLayout = root.findViewById(R.id.chat_live_layout)
        giftLayout = root.findViewById(R.id.chat_gift_layout)
        privateRoomPresenter = UserInfoPopup(root.findViewById(R.id.chat_private_room_entrance), viewLifecycleOwner)
    }

    override fun initData() {
        val root = rootView ?: return
        val list = root.findViewById<RecyclerView>(R.id.o50)
        val container = Container(requireActivity(), peerAccount, sessionType, this)
        val screenType = chatViewModel.screenType
        messagePanel = MessageListPanelEx(container, list, null, false, false, screenType, createFactory(screenType)).apply {
            setMessageFilter(ChannelMessageFilter())
            setFirstLoadCallBack(MessageLoadCallback(this@ChatFragment))
            // The call-tip row reads the sender's chat frame from it: this account's own decorations,
            // the peer's from the loader flow chatViewModel.userInfoFlow reads.
            adapter.userInfoProvider = CurrentUserInfoProvider(UserManager.userInfoFlow, CacheManager.getLoader(peerAccount ?: AppHelper.removeMarkers("")).userInfo)
        }
        val from = arguments?.getInt(AppHelper.removeMarkers("fro(m"), -1)?.takeIf { it >= 0 }?.let { ChatGroupType.values()[it] }
        @Suppress("UNCHECKED_CAST")
        inputPanel = ChatScreen.ChatScreenFactory.createScreen(
            root, viewLifecycleOwner.lifecycleScope, screenType, peerAccount ?: AppHelper.removeMarkers(""), container,
            CheckCanSendRef(this), CallFromMapRef(this) as (MutableMap<String, Any?>) -> Unit, CallFromSetterRef(this),
            childFragmentManager, CurrentUserSupplier(this), InputPanelClickAction(this), RecordTimerHolder(root),
            MediaItemViewHolder(root, viewLifecycleOwner.lifecycle) { LiveRoomPayCheck(this)() },
            chatViewModel.screenLazy.value, ChatMode.Normal, chatViewModel.isLoading.value == true, messagePanel,
            RecordAudioPermissionAction(this), chatViewModel.uiState, from, findGiftLayout()
        )
        // The history is read once the login sync has finished.
        lifecycleScope.launch(block = LoadMessagesAfterSyncJob(this, null) as suspend CoroutineScope.() -> Unit)
    }

    override fun onInitListeners() {
        NimHelper.msgServiceObserve()?.observeReceiveMessage(incomingMessageObserver as Observer<List<IMMessage>>, true)
        viewLifecycleOwner.lifecycleScope.launch {
            launch {
                chatViewModel.userInfoFlow.filterNotNull().collect {
                    userInfo = it
                    userInfoData.value = it
                    refreshLiveLayout()
                }
            }
            launch {
                MessageRefresher(this@ChatFragment).run()
            }
            launch {
                StatusFlowCollector(this@ChatFragment).run()
            }
            launch {
                LiveStatusObserver(this@ChatFragment).run()
            }
            launch {
                ChatLoader(this@ChatFragment).run()
            }
            launch {
                UserFlowCollector(this@ChatFragment).run()
            }
            launch {
                ImageUpdater(this@ChatFragment).run()
            }
        }
    }

    /** The layer gift animations play in. */
    fun findGiftLayout(): FrameLayout {
        return giftLayout ?: requireView().findViewById(R.id.chat_gift_layout)
    }

    /** Shows the live entrance while the peer is live. */
    fun refreshLiveLayout() {
        val layout = liveLayout ?: return
        layout.visibility = if (userInfo?.getUserOnlineStatus() == OnlineStatus.Live) View.VISIBLE else View.GONE
    }

    /**
     * Whether a message of this kind may be sent now: not to a deleted account and not while the
     * chat is locked. showTip shows the deleted-account toast.
     */
    fun checkCanChat(type: ChatMessage, showTip: Boolean): Boolean {
        val account = peerAccount ?: return false
        val cachedUser = UserRepository.instance.getCachedUser(account)
        if (cachedUser != null && cachedUser.isDeleted()) {
            if (showTip) {
                ToastUtils.showLongToast(getString(R.string.iua))
            }
            return false
        }
        return chatViewModel.uiState.value.lockState != LockState.ShowLock
    }

    /** The hook where this page would add its fields to an outgoing message's remote extension; no field of its own is known from the code, so the map is left as it is. */
    fun fillMessageExtension(extension: MutableMap<String, Any>?) {
    }

    /**
     * The user card sendUserCard puts at the top of the list (app.message2.GiftType, which
     * CardPreviewViewHolder draws): the peer's id, nickname, avatar, gender and age, [status] (the
     * activity's status text) as the line under the name, the peer's intro as the text body, and
     * the peer's approved contents (chatViewModel.loadContents, fetched once and kept) as the
     * preview strip. Worked out from sendUserCard, which builds it again whenever the status or
     * the profile changes, and from UserInfoContinuation (the user id and profile kept across the
     * contents fetch). A gender other than "M" or "F" and an age of 0 show no tag. The card is
     * only shown, never sent, so no parser reads its type code; it carries USER_CARD_TYPE.
     */
    suspend fun buildUserCard(userInfo: UserInfo, status: String?): GiftType {
        val userId = userInfo.uid ?: AppHelper.removeMarkers("")
        val contents = chatViewModel.loadContents()
        val gender = when (userInfo.gender) {
            "M" -> GiftType.Gender.Male
            "F" -> GiftType.Gender.Female
            else -> GiftType.Gender.Unknown
        }
        return GiftType(
            USER_CARD_TYPE,
            userId,
            userInfo.nickName,
            userInfo.avatarUrl,
            status,
            gender,
            userInfo.age.takeIf { it > 0 },
            contents,
            userInfo.intro
        )
    }

    /** Starts a video call to the peer from this chat. */
    fun startVideoCall(from: String) {
        val account = peerAccount ?: return
        startCall(
            activity = requireActivity(),
            targetUid = account,
            scene = EventScene.ChatVideo,
            fromTab = from
        )
    }

    /** Opens a private room with the peer, with the private-call dialog setting as stored. */
    fun initiatePrivateCall() {
        pendingAutoCall = false
        PrivateCallToggleListener(this).invoke(
            KvStore.getBoolean(AppHelper.removeMarkers("pri(vat)e_c*all+_di,alo-g_s.how"), false)
        )
    }

    override fun sendMessage(message: IMMessage?, isResend: Boolean): Boolean {
        val msg = message ?: return false
        if (activity == null) {
            return false
        }
        val currentUser = UserManager.currentUserInfo()
        // Admin accounts may not chat.
        if (currentUser?.isAdmin() == true) {
            ToastUtils.showShortToastRes(R.string.itw)
            return false
        }
        val eventRecord = EventRecord(AppHelper.removeMarkers("msg(_us)er_*sen+d"))
        eventRecord.putParam(AppHelper.removeMarkers("fro(mui)d"), UserManager.uid)
        eventRecord.putParam(AppHelper.removeMarkers("tou(id"), msg.sessionId)
        eventRecord.putParam(AppHelper.removeMarkers("msg(typ)e"), msg.msgType.name)
        eventRecord.putParam(AppHelper.removeMarkers("msg(id"), msg.uuid)
        eventRecord.putParam(AppHelper.removeMarkers("sen(d_s)tat*us"), AppHelper.removeMarkers("wai(t"))
        FlagDefaults.FlagDefaultsHelper.dispatchWithDefaults(eventRecord, false, 3)
        // A non-VIP sender spends one of the free messages left.
        val withCount = !UserManager.isVip() && chatViewModel.freeImTimes.value > 0
        MessageSender.sendMessage(msg, isResend, false, SendResultCallback(eventRecord, this, withCount, msg))
        messagePanel?.onMsgSend(msg)
        inputPanel?.resetInput()
        return true
    }

    override fun onFindMessageDraft(message: IMMessage?) {
        val panel = inputPanel ?: return
        panel.editText?.setText(message?.content ?: AppHelper.removeMarkers(""))
        panel.updateSendButton()
    }

    override fun onInputPanelExpand() {
        messagePanel?.scrollToBottom()
    }

    override fun shouldCollapseInputPanel(isFinished: Boolean) {
        inputPanel?.setLoading(isFinished)
    }

    override fun isMessageHideTime(message: IMMessage?): Boolean {
        return false
    }

    override fun resendMessage(message: IMMessage?) {
        sendMessage(message, true)
    }

    override fun isLongClickEnabled(): Boolean {
        return true
    }

    /** The chat page records no call source of its own (as the group chat). */
    override fun setCallFrom() {
    }

    /** Drafts are not kept for one-to-one chats. */
    override fun saveMessageDraft(message: IMMessage?): Boolean {
        return false
    }

    /** The host activity posts 16386 with the request code of a granted permission (LiveCallChatActivity). */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPermissionGranted(event: NetworkConnectEvent) {
        // 5007 is the record-audio request of RecordAudioPermissionAction.
        if (event.code == 16386 && event.payload == 5007 && pendingAutoCall) {
            initiatePrivateCall()
        }
    }

    override fun onPause() {
        super.onPause()
        messagePanel?.onPause()
    }

    override fun onDestroyView() {
        NimHelper.msgServiceObserve()?.observeReceiveMessage(incomingMessageObserver as Observer<List<IMMessage>>, false)
        tipJob?.cancel(null)
        netCall?.cancel(null)
        messagePanel?.onDestroy()
        messagePanel = null
        super.onDestroyView()
    }
}

/**
 * Brings the input panel in line with the peer's profile: the video call price label follows
 * [userInfo], hidden while [canExperienceCall] (the view model's can-experience-call flag) is set.
 * Worked out from its callers, UserInfoUpdater (each new profile, with isLoading) and
 * StatusToggleObserver (each change of the flag), and from the panels' setUserState
 * (CallPanelView shows or hides the price by the flag and the user's rate). Without a profile or a
 * panel nothing changes.
 */
fun updateByUserInfo(chatFragment: ChatFragment, userInfo: UserInfo?, canExperienceCall: Boolean) {
    val user = userInfo ?: return
    chatFragment.inputPanel?.setUserState(canExperienceCall, user)
}
