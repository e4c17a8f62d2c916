package app.audience

import app.user.UserManager as AccountManager
import adapter.ChatAdapter
import app.analytics3.Analytics
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewStub
import android.widget.Button
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.lifecycle.Observer
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import api.GameApi
import apiclient.ApiFactory
import callapi.CallApi
import app.ui11.UiCallbackDispatcher as SharedCallback
import channels.NoticeChannel
import channels.RankChannel
import channels.TipChannel
import chat.ChatMessage
import chatevent.ChatEventDispatcher
import chatroom.ChatRoomEvent
import chatroom.ChatRoomRequest
import app.text.StringDecoder
import com.alnera.video.vibe.R
import com.alnera.video.vibe.lib_commons.model.NimChatUserInfo
import com.alnera.video.vibe.lib_commons.model.UserInfo
import com.alnera.video.vibe.lib_commons.model.UserProperties
import com.alnera.video.vibe.lib_commons.model.live.RoomModeType
import com.alnera.video.vibe.live.base_comm.BaseRoomParams
import com.alnera.video.vibe.live.liveroom.data.LiveRoomInfo
import com.alnera.video.vibe.live.view.VerticalMarqueeView
import common.SourceType
import common.SuperWinRoundSignal
import content.ActionContent
import content.FollowContent
import content.GiftContent
import content.InviteContent
import content.NoticeContent
import content.VoiceInviteContent
import device.DeviceLevel
import dialogs.MessageDialog
import app.eventbus.EventBus as EventBusHelper
import app.eventbus.Subscribe as RegisterEventBus
import ext.RequestExt
import app.ui.util.ViewUtils
import app.upload2.GameStatusEvent
import gift.GiftDialog
import gift.SelfGiftDialog
import app.fileutil.FileUtils as KeyboardUtils
import java.io.UnsupportedEncodingException
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.sample
import kotlinx.coroutines.launch
import live.LiveSession
import live.MediaRoomUtils
import message.PairTipMessage
import message.RankingMessage
import message.SuperWinRoundMessage
import message.SuperWinWinningMessage
import message.SystemTipMessage
import net.ApiRequests
import org.greenrobot.eventbus.ThreadMode
import app.model4.TaggedValueC as PartyRoomEvent
import app.model4.TaggedValueA as PartyVideoEvent
import app.model4.FlagHolder as PrivateCallingEvent
import partyroom.PartyManager
import profile.ProfileService
import rank.RankChange
import rankcode.RankCodes
import rankdata.ActionData
import requests.RequestFactory
import result.EventResult
import room.ClickDataCallback
import room.ClickErrorCallback
import room.RoomHelper
import app.model3.TaggedValue as RoomEvent
import router.LinkRouter
import display.DisplayInfo as ScreenInfo
import app.locator.Services as ServiceLocator
import stats.RoomStats
import superwin.SuperWinWinningCmd
import app.call.runtime.DispatchRunnable2 as DelayedTask
import app.storage.ActivityUtils
import app.storage.DimenUtils as DisplayUtils
import userevent.FollowEvent
import userevent.LiveFollowEvent
import userevent.WantGiftEvent
import userext.isSelf
import util.FeatureSwitch
import logging.Logger
import app.audio2.ResourceUtils as ResUtils
import app.audio2.ClickListeners as ViewClicks
import app.audience.BannerOffsetAction as EntranceCloseListener
import app.audience.SwipeDismissTouchListener as EntranceTouchListener
import org.greenrobot.eventbus.Subscribe

/**
 * 聊天Fragment类
 */
@RegisterEventBus
class ChatFragment : ChatRoomFragment() {

    val TAG = StringDecoder.decode("Pub(lic)Cha*tFr+agm,ent")

    private val mRoomTag = StringDecoder.decode("pub(lic)_ro*om")

    var scrolling = false

    /**
     * With no replay and 10 extra slots, tryEmit succeeds only while the slowest collector is
     * fewer than 10 messages behind. Emissions made before initFlows starts collecting reach no
     * collector and are lost.
     */
    val messageFlow = MutableSharedFlow<ChatMessage>(extraBufferCapacity = 10)


    /**
     * The params travel in the fragment arguments, which the framework restores when the fragment
     * is recreated.
     */
    companion object Factory {
        @JvmStatic
        fun newInstance(data: BaseRoomParams?): ChatFragment {
            val fragment = ChatFragment()
            val args = Bundle()
            args.putParcelable(StringDecoder.decode("roo(m_d)ata"), data)
            fragment.arguments = args
            return fragment
        }
    }


    /**
     * The adapter is built on first access and reads roomViewModel.hostData.value only at that
     * moment; later host changes are not passed in through this constructor. A null roomParams
     * gives room type -1.
     */
    val chatAdapter: ChatAdapter by lazy {
        ChatAdapter(
            roomViewModel.hostData.value,
            roomParams?.roomType ?: -1,
            getViewModel = { roomViewModel },
            getViewModel2 = { roomViewModel },
            getViewModel4 = { roomViewModel },
            getActivity = { requireActivity() },
        )
    }

    override fun getLayoutId(): Int {
        return R.layout.ryg
    }

    override fun onViewReady() {
        // A null roomParams also skips this, so roomHelper exists only for a known non-game room;
        // otherwise the badge click handler does nothing.
        if (roomParams?.isGameRoom() == false) {
            roomHelper = RoomHelper(contentView, this@ChatFragment)
        }
    }

    var loadingView: View? = null

    private var rootLayout: ConstraintLayout? = null
    var chatList: RecyclerView? = null
    var marqueeView: VerticalMarqueeView? = null

    @JvmField var sessionJob: Job? = null
    private var entranceStub: ViewStub? = null
    private val constraintSet: ConstraintSet = ConstraintSet()

    private var roomHelper: RoomHelper? = null

    override fun initFlows() {
        // onEach sits before sample, so every message reaches the adapter and only the scroll is
        // throttled. sample emits the latest message once per window: 30 messages in 100 ms give
        // about 2 scrolls at 50 ms, or 1 at 200 ms on low-end devices. A window with no new
        // message causes no scroll.
        lifecycle.coroutineScope.launch {
            // 新消息先进入列表，滚动到底部按采样间隔合并执行
            messageFlow
                .onEach { message -> chatAdapter.submit(scrolling, message) }
                .sample(if (DeviceLevel.isLow()) 200L else 50L)
                .collect(ScrollOnNewMessage(this@ChatFragment))
        }
    }

    override fun initViews() {
        entranceStub = hostActivity.findViewById(R.id.gr2)
        rootLayout = contentView.findViewById(R.id.ow0)
        chatList = contentView.findViewById(R.id.oxc)
        marqueeView = contentView.findViewById(R.id.gc6)

        // 判断房间类型，如果是GAME模式，调整聊天列表宽度
        val isGameRoom: Boolean = roomParams?.isGameRoom() == true
        marqueeView?.setGameRoom(isGameRoom)
        marqueeView?.setShowNewGamePlayerIcon(
            isGameRoom && roomViewModel.isGameLive()
        )
        if (isGameRoom) { // 游戏模式
            // 聊天列表占屏幕宽度的一半
            val listWidth = (ScreenInfo.screenWidth / 2 - DisplayUtils.dp(16)).toInt()

            // 调整聊天列表宽度
            chatList?.apply {
                setFadingEdgeLength(0)
                // The cast throws if the list's parent is not a ConstraintLayout. A height of 0
                // lets the constraints size the list.
                layoutParams = (layoutParams as ConstraintLayout.LayoutParams).apply {
                    marginStart = DisplayUtils.dp(8).toInt()
                    width = listWidth
                    height = 0
                    Fv = 0
                }
            }

            // 调整跑马灯区域宽度以匹配
            marqueeView?.apply {
                layoutParams = (layoutParams as ConstraintLayout.LayoutParams).apply {
                    width = listWidth
                }
            }
        }

        chatList?.layoutManager = LinearLayoutManager(context)
        chatList?.adapter = chatAdapter
        chatList?.setItemViewCacheSize(10) // 缓存消息项数量
        chatList?.overScrollMode = View.OVER_SCROLL_NEVER // 禁用过度滚动

        // 使用包装器处理点击事件
        chatList?.setOnClickListener(ClickDebouncer(chatList!!, this))

        chatAdapter.onOwnerBadgeClick = SharedCallback(this, 8)
        chatAdapter.onClickLink = { content: String? -> // 处理点击事件逻辑
            KeyboardUtils.hideKeyboard(hostActivity)
            openLink(content)
        }
        chatAdapter.apply {
            onContentLinkClick = { content: String? ->
                KeyboardUtils.hideKeyboard(hostActivity)
                openLink(content)
            }
            onClickBadge = { badgeInfo: String?, isBlueDiamond: Boolean ->
                roomHelper?.let {
                    val liveId = roomViewModel.roomInfo.value?.liveId() ?: StringDecoder.decode("")
                    val helperTag = StringDecoder.decode("Roo(mGa)meC*lic+kCo,ntr-oll.er")
                    Logger.d(
                        helperTag,
                        StringDecoder.decode("get(Liv)eGa*meI+nfo, ") + badgeInfo +
                                StringDecoder.decode(" is(Loa)din*g=") + it.isLoading
                    )
                    // isLoading is set before the request starts so repeated badge taps cannot
                    // start overlapping queries. A null badgeInfo or no dialog callback means
                    // nothing is sent.
                    if (badgeInfo != null && it.showRoomClickControllerDialog != null && !it.isLoading) {
                        it.isLoading = true
                        val gameView = it.activity.findViewById<View>(R.id.ntv)
                        val isGameLiveShowing = gameView != null && gameView.visibility == View.VISIBLE
                        Logger.d(
                            StringDecoder.decode("Roo(mGa)meC*lic+kCo,ntr-oll.er"),
                            StringDecoder.decode("get(Liv)eGa*meI+nfo, is-Gam.eSh/owi0ng=") + isGameLiveShowing
                        )
                        // No query is made while the game view exists and is visible.
                        if (isGameLiveShowing) return@let
                        it.showRoomClickControllerDialog?.let { viewModel ->
                            val currency = StringDecoder.decode(if (isBlueDiamond) "blu(e_d)iam*ond" else "coi(n")
                            RequestFactory.create(
                                ApiFactory.create(GameApi::class.java, true, true)
                                    .queryInfo(badgeInfo, liveId, currency)
                            ).apply {
                                start(viewModel.viewModelScope, CoroutineStart.DEFAULT)
                                success.observe(it.owner, ClickDataCallback(it, isBlueDiamond))
                                failure.observe(null, ClickErrorCallback(it))
                                RequestExt.withActivity(this, it.activity)
                            }
                        }
                    }
                }
            }
            onGiftMsgClick = {
                if (roomViewModel.isSelfRoom()) {
                    SelfGiftDialog.show(this@ChatFragment.activity, roomViewModel.liveId())
                } else {
                    GiftDialog.show(
                        this@ChatFragment.activity, roomViewModel.liveId(), SourceType.Other.value,
                        roomViewModel.isLotteryRoom(), roomViewModel.roomMode.value ?: -1,
                        roomViewModel.giftSource()
                    )
                }
            }
            onMessageClick = {
                MessageDialog.show(
                    hostActivity,
                    roomViewModel.liveId(),
                    roomViewModel.anchorId(),
                    roomViewModel.isPartyRoom(),
                    StringDecoder.decode("scr(een)_me*ssa+ge"),
                    roomViewModel.roomMode.value ?: -1
                )
            }
            // Null sender fields become empty strings, and senderInfo stays null when no account
            // is stored. The posted RoomEvent 4175 comes back to onRoomEvent below, which sends it
            // through sendInvite.
            onTextMsgClick = { senderIdArg: String?, senderNameArg: String? ->
                val senderId = senderIdArg ?: StringDecoder.decode("")
                val senderName = senderNameArg ?: StringDecoder.decode("")
                val localUserInfo = AccountManager.getUserInfo()

                val senderInfo = localUserInfo?.let {
                    NimChatUserInfo(
                        it.uid,
                        it.nickName,
                        it.utype,
                        it.specieLevel,
                        it.cashLevel,
                        roomViewModel.roomInfo.value?.vidInfo(),
                        it.personalDecorations,
                        roomViewModel.roomInfo.value?.decoration()
                    )
                }

                val inviteMsg = InviteContent()
                inviteMsg.fill(
                    senderId,
                    senderName,
                    ResUtils.getString(R.string.fo0),
                    senderInfo,
                )

                EventBusHelper.post(RoomEvent(4175, inviteMsg))
            }
            // The invite is sent only when both chatService and chatRequest exist. The shared
            // request's text is blanked so it carries the invite rather than earlier typed text.
            onRequestVoiceInvite = { userId: String?, userName: String?, senderId: String? ->
                val invite = VoiceInviteContent()
                invite.fill(
                    userId,
                    userName,
                    senderId,
                    ResUtils.formatString(
                        R.string.v51,
                        senderId,
                        userName
                    )
                )

                if (chatService != null) {
                    chatRequest?.apply {
                        voiceInvite = invite
                        text = StringDecoder.decode("")
                        chatService?.sendVoiceInvite(chatRequest)
                    }
                }
            }
            onUserNameClick = { anchorId: String? ->
                ServiceLocator.get(ProfileService::class.java).openUserCard(requireActivity(), anchorId)
            }
        }
        marqueeView?.setOnContentClickListener { content: String? ->
            KeyboardUtils.hideKeyboard(hostActivity)
            openLink(content)
        }

        constraintSet.qD(rootLayout)

        Logger.d(TAG, StringDecoder.decode("sta(rtI)nvi*teR+oom,Tip"))
        // The entrance runs only on low-end devices with feature switch 6 off. Any earlier job is
        // cancelled first, so only one slide-in/slide-out sequence is pending at a time.
        if (participationMediation && DeviceLevel.isLow() && !FeatureSwitch.isEnabled(6)) {
            sessionJob?.let {
                it.cancel(null)
                sessionJob = null
            }
            sessionJob = lifecycle.coroutineScope.launch {
                showEntrance()
            }
        }
        if (roomParams?.isGaming() == true) {
            Logger.d(TAG, StringDecoder.decode("scr(een)Hei*ght+=") + ScreenInfo.screenHeight)
            // For example, a 2400 px tall screen gives a 600 px chat list.
            setChatListHeight((ScreenInfo.screenHeight * 0.25f).toInt())
        }
    }

    /**
     * A ViewStub can be inflated only once, so the inflated view is cached in loadingView and
     * reused on later calls. It slides in from one screen width to the left over 300 ms and waits
     * 5 s. It slides back out only if translationX is still exactly 0, so a view already moved by
     * the touch or close listener is left alone. The delay runs in the lifecycle scope and ends
     * with it.
     */
    private suspend fun showEntrance() {
        val offset = -ScreenInfo.screenWidth.toFloat()
        if (loadingView == null) {
            val inflated = entranceStub?.inflate()
            loadingView = inflated
            if (inflated != null) {
                val button = inflated.findViewById<Button>(R.id.n4o)
                if (button != null) {
                    ViewClicks.setOnClick(button, EntranceCloseListener(this, offset))
                }
            }
            loadingView?.let {
                it.setOnTouchListener(EntranceTouchListener(this, it, offset))
            }
        }
        val view = loadingView ?: return
        view.translationX = offset
        view.animate().translationX(0.0f).setDuration(300L).start()
        Analytics.track(StringDecoder.decode("ent(ran)ce_*sho+w"))
        delay(5000L)
        // 仍停在原位时滑出隐藏
        if (view.translationX == 0.0f) {
            view.animate().translationX(offset).setDuration(300L).start()
        }
    }

    /**
     * Links are ignored once the fragment is detached or being removed, when the host activity is
     * invalid, or when the link is null.
     */
    private fun openLink(link: String?) {
        if (isAdded && !isDetached && !isRemoving) {
            if (!ActivityUtils.isInvalid(hostActivity) && link != null) {
                ServiceLocator.get(LinkRouter::class.java).handleLink(requireActivity(), link)
            }
        }
    }

    /**
     * A null event is ignored, and a null count is stored as 0.
     */
    fun updateUserCount(event: ChatRoomEvent?) {
        Logger.d(
            StringDecoder.decode("dq-(Roo)mVi*ewe+rCo,ntr-oll.er"),
            StringDecoder.decode("onC(hat)Roo*mUs+erC,oun-tCh.ang/e n0umb1erR2oom3=") + event?.let { it.count ?: 0 }
        )
        if (event != null) {
            roomViewModel.userCount.update(event.count ?: 0)
        }
    }


    override fun initData() {
        roomViewModel.roomInfo.observe(this, Observer(RoomInfoObserver(this@ChatFragment)))
        NoticeChannel.observe(lifecycle.coroutineScope) { data, _ ->
            Logger.d(TAG, StringDecoder.decode("pic(kMe)Sta*tus+Cha,nge- ms.g=") + data)
            val picMeData = data.text
            // Null or blank notice text adds no message.
            if (!picMeData.isNullOrBlank()) {
                val roomMsg = SystemTipMessage(picMeData)
                addMessage(roomMsg)
            }
        }

        RankChannel.observe(lifecycle.coroutineScope) { data: RankChange, _ ->
            val inRoom = data.items().find { item ->
                item.getValue() == roomParams?.roomType
            } != null
            // A ranking message shows only if one of its items matches this room type. During a
            // game live, the hourly room ranking is suppressed.
            if (inRoom && (!roomViewModel.isGameLive() || data.code != RankCodes.HOURLY_RANKING_CODE_ROOM)) {
                addMessage(RankingMessage(data))
            }
        }

        val specieTips = TipChannel.flow
        lifecycle.coroutineScope.launch {
            specieTips.collect(SpecialTipEmitter(this@ChatFragment))
        }
    }

    // handle的onclick辅助功能类
    private class ClickDebouncer(private val view: RecyclerView, private val owner: ChatFragment) : View.OnClickListener {
        override fun onClick(v: View?) {
            view.isClickable = false
            KeyboardUtils.hideKeyboard(owner.hostActivity)
            view.postDelayed(ReenableClick(view), 600)
        }
    }
    // 重新回复点击
    private class ReenableClick(private val view: View) : Runnable {
        override fun run() {
            view.isClickable = true
        }
    }


    private class SpecialTipEmitter(val owner: ChatFragment) : FlowCollector<Pair<String, String>> {
        override suspend fun emit(value: Pair<String, String>) {
            Logger.d(
                owner.TAG,
                StringDecoder.decode("add(Spe)cie*Tip+ re,cei-ve .fir/st:0 ") + value.first +
                        StringDecoder.decode(" se(con)d: ") + value.second
            )
            val msg = PairTipMessage(
                value.first,
                value.second,
            )
            owner.addMessage(msg)
        }
    }

    /**
     * The first room info (no current liveRoomInfo) never resets the chat. Later infos reset it
     * when the chat room id changes, or when the anchor changes within the same chat room. The old
     * value must be compared before it is overwritten.
     */
    private class RoomInfoObserver(private val owner: ChatFragment) : (LiveRoomInfo) -> Unit {
        override fun invoke(info: LiveRoomInfo) {
            owner.cancelCountdown()
            Logger.d(
                owner.TAG,
                StringDecoder.decode("isE(nte)rCh*atR+oom,=") + owner.loggedIn +
                        StringDecoder.decode(" mG(lob)alV*iew+Mod,el -roo.mTy/pe=") + owner.roomViewModel.roomMode.value +
                        StringDecoder.decode(", m(Liv)eRo*omI+nfo, ro-omT.ype/=") + owner.liveRoomInfo?.roomType() +
                        StringDecoder.decode(", c(hat)Roo*mId+=") + info.chatRoomId
            )
            val current = owner.liveRoomInfo
            if (current != null) {
                if (current.chatRoomId() == info.chatRoomId) {
                    if (owner.liveRoomInfo?.anchorInfo()?.getAnchorUid() != info.anchorInfo?.anchorUid) {
                        owner.resetChat()
                    }
                } else {
                    owner.resetChat()
                }
            }
            owner.liveRoomInfo = info
            if (!owner.loggedIn) owner.enterChatRoom()
            // The heartbeat is removed before posting, so at most one heartbeat is pending, 5 s
            // after the latest room info.
            owner.mainHandler.removeCallbacks(owner.heartbeatTask)
            owner.mainHandler.postDelayed(owner.heartbeatTask, 5000)
        }
    }


    override fun initToolbar() {
        chatList?.addOnScrollListener(scrollListener)
    }

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            // Any state other than idle, including settling after a fling, counts as scrolling.
            scrolling = newState != RecyclerView.SCROLL_STATE_IDLE
            if (!scrolling) {
                // When scrolling stops, the adapter is called once with false and no message,
                // because messages submitted during the scroll were passed scrolling = true.
                chatAdapter.submit(false, null)
            }
        }
    }


    override fun getRoomType() = mRoomTag

    override fun getLogTag() = TAG

    override fun dispatchHidden() {
        super.dispatchHidden()
    }

    override fun dispatchShown() {
        super.dispatchShown()
    }

    override fun onRoomInfoChanged(
        info: LiveRoomInfo
    ) {
        RoomStats.update(info.roomType, info.modeType, info.anchorInfo?.anchorUid ?: StringDecoder.decode(""))

        mainHandler.postDelayed(DelayedTask(3, this, info), 500)

        // Messages carried by the room info are inserted at position 0, ahead of any live messages
        // already in the list.
        info.messages()?.let { initData ->
            chatAdapter.insertAll(0, initData)
        }
        // isAudience is true only for the current account's own streaming room, so the marquee is
        // hidden there and shown everywhere else.
        val showMarquee = !isAudience(info)
        marqueeView?.visibility = if (showMarquee) View.VISIBLE else View.GONE
        chatList?.let { list ->
            val layoutParams = list.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.apply {
                // This is 206 dp with the marquee shown and 244 dp without it; the extra 38 dp
                // takes up the marquee's space.
                bbu = if (showMarquee) DisplayUtils.dpToPxInt(
                    30 + 176
                ) else DisplayUtils.dpToPxInt(
                    30 + 176 + 38
                )
            }
            // Setting the params back makes the list lay out again with the new value.
            list.layoutParams = layoutParams
        }
    }

    /**
     * Null info returns false, so the marquee is shown.
     */
    fun isAudience(info: LiveRoomInfo?): Boolean {
        val isAnchor = AccountManager.isCurrentUser(info?.anchorInfo?.anchorUid)
        return isAnchor && info != null && info.isStreaming()
    }


    fun setChatListHeight(height: Int) {
        Logger.d(
            TAG,
            StringDecoder.decode("set(Par)tyC*hat+Lis,tHe-igh.t h/eig0ht=") + height
        )
        constraintSet.apply {
            this.zq(R.id.oxc).n0.bLJ = height
            c1(rootLayout)
        }
    }

    fun addMessage(message: ChatMessage) {
        chatAdapter.addMessage(message)
        chatList?.smoothScrollToPosition(chatAdapter.itemCount)
    }

    /**
     * The chat room is exited only when both service and request exist, but loggedIn is cleared
     * and the heartbeat stopped in every case.
     */
    fun resetChat() {
        chatAdapter.messages.clear()
        chatAdapter.notifyDataSetChanged()
        cancelCountdown()
        Logger.print(
            TAG,
            StringDecoder.decode("dq-(cha)t e*xit+Cha,tRo-om")
        )
        val service = chatService
        if (service != null) {
            val request = chatRequest
            if (request != null) {
                service.exit(request)
                loggedIn = false
            }
        }
        mainHandler.removeCallbacks(heartbeatTask)
        loggedIn = false
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    @Throws(UnsupportedEncodingException::class)
    fun followUpdate(event: FollowEvent) = handleFollow(event.uid, event.followed, event.user)

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Throws(UnsupportedEncodingException::class)
    fun liveFollowUpdate(event: LiveFollowEvent) = handleFollow(event.uid, event.followed, event.user)

    /**
     * Only follow events (followed == true) are sent, and only with a service and request. The
     * target comes from the event's user, or from the room anchor when the uid matches. Otherwise
     * anchorId stays empty and the event is logged and dropped.
     */
    @Throws(UnsupportedEncodingException::class)
    fun handleFollow(anchor: String?, followed: Boolean, info: UserInfo?) {
        if (!followed || chatService == null || chatRequest == null) return

        var anchorId: String? = StringDecoder.decode("")
        var nickName: String? = StringDecoder.decode("")
        var avatarUrl: String? = StringDecoder.decode("")
        if (info != null) {
            anchorId = info.uid
            nickName = info.nickName
            avatarUrl = info.avatarUrl
        } else if (roomParams?.anchor()?.uid() == anchor) {
            anchorId = roomParams?.anchor()?.uid()
            nickName = roomParams?.anchor()?.nickName()
            avatarUrl = roomParams?.anchor()?.avatar()
        }

        if (TextUtils.isEmpty(anchorId)) {
            Logger.e(TAG, StringDecoder.decode("ign(ore)d l*ive+ fo,llo-w e.ven/t ") + anchor)
            return
        }

        // 创建聊天消息
        val message = FollowContent()
        val localInfo: UserProperties? = AccountManager.getUserInfo()
        message.fill(
            localInfo?.uid, localInfo?.nickName, localInfo?.avatarUrl,
            anchorId, nickName, avatarUrl
        )

        // 设置消息并发送
        chatRequest?.apply {
            follow = message
            gift = null
            text = StringDecoder.decode("")
        }
        // The second argument is true only for a known non-game room.
        chatService?.sendFollow(chatRequest, roomParams?.isGameRoom() == false)
    }


    /**
     * The list is not scrolled while the user is scrolling, so reading older messages is not
     * interrupted.
     */
    private class ScrollOnNewMessage(val owner: ChatFragment) : FlowCollector<ChatMessage> {
        override suspend fun emit(value: ChatMessage) {
            if (!owner.scrolling) owner.chatList?.smoothScrollToPosition(owner.chatAdapter.itemCount)
        }
    }

    override fun onComplete(msg: EventResult<ChatRoomEvent>) {
        Logger.print(TAG, StringDecoder.decode("onE(ven)t ,* ty+pe ,: ") + msg.type + ' ' + msg.data?.account)
        ChatEventDispatcher.dispatch(msg, roomParams, roomViewModel, RoomEventCallback(this))
    }


    override fun onDestroy() {
        super.onDestroy()
        Logger.d(TAG, StringDecoder.decode("onD(est)roy"))
        val isAudioChatting = (
                MediaRoomUtils.isMediaActive(
                    hostActivity, liveRoomInfo?.roomType() ?: -1
                )
                        && liveRoomInfo?.roomType() == 2
                        && PartyManager.session?.roomInfo?.liveId() == liveRoomInfo?.liveId())
        // The chat room is kept on destroy while party audio (room type 2) is active for this same
        // live id, unless the room is being left. The listener and heartbeat are removed in all
        // cases.
        if (!liveRoomInfo?.chatRoomId().isNullOrEmpty() && (!isAudioChatting || roomViewModel.isLeaving)) {
            chatService?.exit(
                ChatRoomRequest(liveRoomInfo?.chatRoomId())
            )
            loggedIn = false
            Logger.d(TAG, StringDecoder.decode("onD(est)roy* ex+itC,hat-Roo.m"))
        }
        chatService?.removeListener(this)
        mainHandler.removeCallbacks(heartbeatTask)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGameStatusEvent(event: GameStatusEvent) {
        if (roomViewModel.isInGame()) {
            if (event.isOpen) {
                rootLayout?.visibility = View.INVISIBLE
            } else {
                ViewUtils.show(rootLayout)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSuperWinRoundSignal(signal: SuperWinRoundSignal) {
        Logger.d(TAG, StringDecoder.decode("onS(upe)rWi*nRo+und,Sig-nal.:") + signal)
        // Only state 2 for this fragment's live id adds a round message.
        val isCurrentAnchor = signal.liveId == roomViewModel.liveId() &&
                signal.state == 2
        if (isCurrentAnchor) {
            val roundMsg = SuperWinRoundMessage()
            chatAdapter.submit(scrolling, roundMsg)
            if (!scrolling) {
                chatList?.smoothScrollToPosition(chatAdapter.itemCount)
            }

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSuperWinWinningCmd(superWinResultCmd: SuperWinWinningCmd) {
        Logger.d(TAG, StringDecoder.decode("Sup(erW)inW*inn+ing,Cmd-:") + superWinResultCmd)
        val liveId = superWinResultCmd.liveId
        val isCurrentAnchor = liveId == roomViewModel.liveId()
        if (!isCurrentAnchor) return
        val rate = superWinResultCmd.rate
        val hitBet = superWinResultCmd.hitBet
        val superWinMsg = SuperWinWinningMessage()
        superWinMsg.apply {
            this.rate = rate
            this.hitBet = hitBet
        }
        chatAdapter.submit(scrolling, superWinMsg)

        if (!scrolling) {
            chatList?.smoothScrollToPosition(chatAdapter.itemCount)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPartyVideoEvent(event: PartyVideoEvent) {
        if (event.code == 94211) {
            val isSameUser = event.payload == roomViewModel.liveId()
            if (isSameUser) {
                val openMsg = SystemTipMessage(ResUtils.getString(R.string.v9h))
                addMessage(openMsg)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPartyRoomEvent(event: PartyRoomEvent) {
        when (event.code) {
            // Both login flags are cleared before startCountdown.
            77829 -> {
                Logger.e(TAG, StringDecoder.decode("tak(e_m)ic_*fai+led,,sh-oul.d l/ogi0n c1hat2 ro3om 4aga5in."))
                loggedIn = false
                isLoggingIn = false
                startCountdown()
            }

            else -> {}
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPrivateCallingEvent(event: PrivateCallingEvent) {
        val calling = event.enabled
        Logger.d(TAG, StringDecoder.decode("onP(riv)ate*Cal+lin,gEv-ent. ") + calling)
        // loggedIn is cleared whether the call starts or ends. Starting a call stops the countdown
        // and heartbeat. Ending one refreshes room stats, using -1, MODE_NONE and an empty uid as
        // fallbacks.
        loggedIn = false
        if (!calling) {
            RoomStats.update(
                roomParams?.roomType ?: -1,
                roomParams?.modeType ?: RoomModeType.MODE_NONE.value,
                roomParams?.anchorUid() ?: StringDecoder.decode("")
            )
        } else {
            cancelCountdown()
            mainHandler.removeCallbacks(heartbeatTask)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshWantGiftEvent(event: WantGiftEvent) {
        val anchorUid = roomParams?.anchorUid()
        if (event.anchorUid == anchorUid && event.refresh) {
            if (AccountManager.isLoggedIn()) {
                // A type 4 result wrapping ChatRoomEvent(7) marked fromSelf is built locally and
                // goes through the same dispatcher as onComplete. A null count leaves content
                // null.
                val result = EventResult<ChatRoomEvent>()
                result.type = 4
                val chatEvent = ChatRoomEvent(7)
                val request = chatRequest
                chatEvent.account = request?.account
                chatEvent.nickname = request?.nickname
                chatEvent.content = event.count?.toString()
                chatEvent.fromSelf = true
                result.data = chatEvent
                ChatEventDispatcher.dispatch(result, roomParams, roomViewModel, RoomEventCallback(this))
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRoomEvent(event: RoomEvent) {
        when (event.code) {
            4099 -> {
                if (!ActivityUtils.isInvalid(activity)) {
                    val liveId = roomViewModel.liveId()
                    if (liveId.length > 0) {
                        ApiRequests.launchIn(
                            RequestFactory.create(CallApi.get().notify(liveId, StringDecoder.decode("to_(cal)l"))),
                            lifecycle.coroutineScope
                        )
                    }
                }
            }

            4101 -> {
                if (liveRoomInfo?.chatRoomId().isNullOrEmpty()) return
                if (liveRoomInfo?.chatRoomId() != null) {
                    val content = event.payload.toString().trim()
                    // The other payload fields are cleared so the shared request sends text only.
                    // In lottery rooms, sending text also requests the next auto prize when that
                    // is enabled.
                    chatRequest?.let {
                        it.text = content
                        it.gift = null
                        it.follow = null
                        it.notice = null
                        it.invite = null
                        it.refresh()
                        chatService?.sendText(it)
                        if (roomViewModel.isLotteryRoom()) {
                            val prize = roomViewModel.autoPrize
                            if (prize.enabled.value) {
                                prize.scope.launch {
                                    prize.requestNext()
                                }
                            }
                        }
                    }
                }
            }

            4104 -> {
                // This hard cast throws if the event data is not a GiftContent. Gifts whose source
                // is "private_room" are not sent to the chat room.
                val gift = event.payload as GiftContent
                Logger.d(
                    TAG,
                    StringDecoder.decode("EVE(NT_)SEN*D_C+HAT,_RO-OM_.GIF/T s0upe1rLu2cky3Gif4tWo5nLi6stS7tr=") + gift.summary()
                )
                if (chatService != null && chatRequest != null && gift.source() != "private_room") {
                    chatRequest?.apply {
                        this.gift = gift
                        text = StringDecoder.decode("")
                        refresh()
                    }
                    chatService?.sendGift(chatRequest)
                }
            }

            4121 -> {
                resetChat()
                Logger.d(
                    TAG,
                    StringDecoder.decode("EVE(NT_)ROO*M_I+NFO,_CH-ANG.E c/hat0 li1st 2res3et")
                )
            }

            4125 -> {
                val data = event.payload
                // This only scrolls when data is false, the list has more than 5 items and
                // auto-scroll is on. The 50 ms delay runs in the lifecycle scope before the
                // scroll.
                if (data is Boolean && !data && chatAdapter.itemCount > 5) {
                    if (roomParams?.autoScroll() == true) {
                        lifecycle.coroutineScope.launch {
                            delay(50)
                            chatList?.smoothScrollToPosition(chatAdapter.itemCount)
                        }
                    }
                }
            }

            4128 -> {
                if (chatService != null) {
                    chatRequest?.apply {
                        notice = event.payload as NoticeContent
                        text = StringDecoder.decode("")
                        chatService?.sendNotice(chatRequest)
                    }
                }
            }

            4157 -> {
                val list = chatAdapter.messages
                LiveSession.current?.roomInfo?.saveMessages(list)
            }

            4168 -> {
                // Non-String data is ignored.
                val text = event.payload as? String ?: return
                roomViewModel.roomInfo.value?.updateExtra(text)
            }

            4175 -> {
                if (chatService != null) {
                    chatRequest?.apply {
                        invite = event.payload as InviteContent
                        text = StringDecoder.decode("")
                        chatService?.sendInvite(chatRequest)
                    }
                }
            }

            4198 -> {
                // Data that is not ActionData is ignored, and the count is sent as its string
                // form.
                val data = event.payload as? ActionData
                if (data != null) {
                    val message = ActionContent()
                    message.fill(AccountManager.getUid(), data.targetId, data.count.toString(), data.extra)
                    if (chatService != null) {
                        chatRequest?.apply {
                            action = message
                            text = StringDecoder.decode("")
                            chatService?.sendAction(chatRequest)
                        }
                    }
                }
            }

            else -> {}
        }
    }
}
