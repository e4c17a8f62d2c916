/*
 * Runs a live room's chat list: a RecyclerView fed from the adapter, a marquee above it, and a
 * slide-in room-invite entrance. Incoming messages reach the list three ways: messageFlow
 * (submitted at once, with sampled auto-scroll), addMessage (always scrolls), and EventBus
 * handlers that call chatAdapter.submit directly. Outgoing messages follow one pattern: build a
 * content object, set it on the inherited imRoomInfo request with currency blanked, then pass that
 * request to a presenter method. The inherited loggedIn flag, the heartbeatTask on mainHandler and
 * the countdown are shared with the base class. They are reset whenever the chat room is left or
 * changes, so that the next room info can enter the room again.
 */
package app.audience

import app.user.UserManager as AccountManager
import adapter.ChatAdapter
import app.analytics3.Analytics
import app.config8.OnlineStatus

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
import app.live.api.LiveApi
import app.logging.ServiceFactory
import app.live.service.LiveApi as CallApi
import app.ui11.UiCallbackDispatcher as SharedCallback
import app.mapping.TitleMappings
import app.mapping.ExtendedMappings
import app.privateroom3.NotifyExtraGiftSpecieChange as TipChannel
import adapter.ListItem as ChatMessage
import app.chatroom2.ChatRoomManager
import app.chat.RoomState as ChatRoomEvent
import app.chat.ChatParamsBuilder as ChatRoomRequest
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
import app.live.model.LiveStatusInfo as SuperWinRoundSignal
import app.message2.GiftMessage as ActionContent
import app.message2.FollowAttachment as FollowContent
import app.message2.GiftMsgAttachment as GiftContent
import app.message2.AutoMsgAttachment as InviteContent
import app.message2.LuckyGiftMessage as NoticeContent
import app.message2.ContributeAttachment as VoiceInviteContent
import app.video3.VideoEncoderConfigs
import app.live.dialog2.SuperWinDialogFragment.DialogLauncher as MessageDialog
import app.eventbus.EventBus as EventBusHelper
import app.eventbus.Subscribe as RegisterEventBus
import app.ui.util.DialogUtils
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
import app.live.room.PipPermissionUtils
import app.chat.item.LinkItem as PairTipMessage
import app.chat.item.VideoItem as RankingMessage
import app.chat.item.EmptyStateItem as SuperWinRoundMessage
import app.chat.item.ProgressItem as SuperWinWinningMessage
import app.chat.item.TipItem as SystemTipMessage
import app.viewmodel2.StateHolder
import org.greenrobot.eventbus.ThreadMode
import app.model4.TaggedValueC as PartyRoomEvent
import app.model4.TaggedValueA as PartyVideoEvent
import app.model4.FlagHolder as PrivateCallingEvent
import app.live.core.FloatWindowManager
import app.live3.LiveRoomController as ProfileService
import app.privateroom3.HourlyRankingNotify as RankChange
import codes.HourlyRankingCode as RankCodes
import app.live.proto.GiftTipsMessage as ActionData
import app.lazy.MediaUtils
import app.net.result.ResultHolder as EventResult
import app.liveroom.ui.GameLaunchCallback as ClickDataCallback
import app.liveroom.ui.ResetFlagCallback as ClickErrorCallback
import app.liveroom.ui.RoomViewHolder as RoomHelper
import app.liveroom.LiveRoomViewModel as PermissionChecker
import app.model3.TaggedValue as RoomEvent
import app.upload3.DeepLinkNavigator
import display.DisplayInfo as ScreenInfo
import app.locator.Services as ServiceLocator
import app.chatroom3.MicPositionTracker as RoomStats
import app.live.command2.LiveRewardCmd as SuperWinWinningCmd
import app.call.runtime.DispatchRunnable2 as DelayedTask
import app.storage.ActivityUtils
import app.storage.DimenUtils as DisplayUtils
import app.call2.UserStatusUpdateEvent as FollowEvent
import app.call2.UserStateEvent as LiveFollowEvent
import app.call2.RefreshWantGiftEvent as WantGiftEvent
import app.ext.isSelf
import app.audio2.FunctionEntrance as FeatureSwitch
import app.audio2.Logger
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

    /**
     * Public so the nested observer and collector classes can log through owner.TAG; it also backs
     * the logTag override.
     */
    val TAG = StringDecoder.decode("Pub(lic)Cha*tFr+agm,ent")

    /**
     * Returned by the roomType override; nothing else reads it.
     */
    private val mRoomTag = StringDecoder.decode("pub(lic)_ro*om")

    /**
     * True while the list's scroll state is anything but idle; scrollListener keeps it current.
     * Every auto-scroll path checks it so a user drag is not interrupted, except addMessage.
     */
    var scrolling = false

    /**
     * There is no replay, so an emission made before initListeners starts its collector is not
     * delivered. extraBufferCapacity 10 lets emitters run up to ten items ahead of a slow
     * collector before emit suspends.
     */
    val messageFlow = MutableSharedFlow<ChatMessage>(extraBufferCapacity = 10)


    companion object Factory {
        @JvmStatic
        fun newInstance(data: BaseRoomParams?): ChatFragment {
            val fragment = ChatFragment()
            val args = Bundle()
            args.putParcelable(StringDecoder.decode("roo(m_d)ata"), data)
            fragment.arguments = args
            return fragment
        }

        /**
         * The entrance slide-in ([showEntrance]) as RoomPollCoroutine runs it: five seconds in,
         * then every ten minutes; RoomPollContinuation carries its state across the 5 s wait.
         */
        @JvmStatic
        suspend fun playEntranceAnimation(owner: ChatFragment) = owner.showEntrance()
    }


    /**
     * The adapter is built on first access and reads viewModel.anchorUserId.value only at that
     * moment; later host changes are not passed in through this constructor. A null roomParams
     * gives room type -1.
     */
    val chatAdapter: ChatAdapter by lazy {
        ChatAdapter(
            viewModel.anchorUserId.value,
            roomParams?.roomType ?: -1,
            getViewModel = { viewModel },
            getViewModel2 = { viewModel },
            getViewModel4 = { viewModel },
            getActivity = { requireActivity() },
        )
    }

    override fun getLayoutId(): Int {
        return R.layout.ryg
    }

    /**
     * The helper is created only when isRoomType1() is explicitly false; a null roomParams gives
     * null == false, which is false. Without a helper, badge clicks do nothing, because
     * onClickBadge runs inside roomHelper?.let.
     */
    override fun onViewReady() {
        if (roomParams?.isRoomType1() == false) {
            roomHelper = RoomHelper(rootView, this@ChatFragment)
        }
    }

    /**
     * Holds the entrance view inflated from entranceStub; it stays null until the first
     * showEntrance. A ViewStub can be inflated only once, so this null check is what keeps later
     * calls from inflating it again.
     */
    var loadingView: View? = null

    private var rootLayout: ConstraintLayout? = null
    var chatList: RecyclerView? = null
    var marqueeView: VerticalMarqueeView? = null

    /**
     * The coroutine running showEntrance. initViews cancels and replaces it, so one fragment runs
     * at most one entrance animation at a time.
     */
    @JvmField var sessionJob: Job? = null
    /**
     * Looked up in the host activity, not in the fragment's root view, so the entrance lives
     * outside this fragment's layout.
     */
    private var entranceStub: ViewStub? = null
    /**
     * Cloned from rootLayout in initViews. setChatListHeight edits this set and applies it, so it
     * is only meaningful after that clone.
     */
    private val constraintSet: ConstraintSet = ConstraintSet()

    private var roomHelper: RoomHelper? = null

    /**
     * Whether the room-invite entrance may slide in: only for the room's owner on an anchor
     * account. The entrance opens the intimacy-invitation list (PromoDialogFragment, source
     * "banner"), the same list ToolboxPanel's invite item opens (ListActionHandler, source
     * "util"), and ToolboxPanel lists that item only under this condition.
     */
    private val participationMediation: Boolean
        get() = viewModel.isAnchor && AccountManager.isAnchor()

    /**
     * onEach hands every message to the adapter before sample, so no message is lost. sample only
     * thins the scroll calls. For example, five messages within one 50 ms period give five submits
     * and at most one scroll, taken with the latest value at the period's end. The period is 200
     * ms when low mode is enabled.
     */
    override fun initListeners() {
        lifecycle.coroutineScope.launch {
            // 新消息先进入列表，滚动到底部按采样间隔合并执行
            messageFlow
                .onEach { message -> chatAdapter.submit(scrolling, message) }
                .sample(if (VideoEncoderConfigs.isLowEnabled()
) 200L else 50L)
                .collect(ScrollOnNewMessage(this@ChatFragment))
        }
    }

    override fun initViews() {
        entranceStub = hostActivity.findViewById(R.id.gr2)
        rootLayout = rootView.findViewById(R.id.ow0)
        chatList = rootView.findViewById(R.id.oxc)
        marqueeView = rootView.findViewById(R.id.gc6)

        // 判断房间类型，如果是GAME模式，调整聊天列表宽度
        val isGameRoom: Boolean = roomParams?.isRoomType1() == true
        // The marquee's new-player icon appears only in a game room that the view model reports
        // has an active game.
        marqueeView?.setGameRoom(isGameRoom)
        marqueeView?.setShowNewGamePlayerIcon(
            isGameRoom && viewModel.hasActiveGame
        )
        // In game rooms the list and the marquee take half the screen width minus 16 dp. For
        // example, a width of 1080 px with dp(16) = 48 px gives 492 px.
        if (isGameRoom) { // 游戏模式
            // 聊天列表占屏幕宽度的一半
            val listWidth = (ScreenInfo.screenWidth / 2 - DisplayUtils.dp(16)).toInt()

            // 调整聊天列表宽度
            chatList?.apply {
                setFadingEdgeLength(0)
                // Height 0 with topToTop 0 (the parent id) makes the list a match-constraint view
                // that stretches from the parent's top to its bottom constraint.
                layoutParams = (layoutParams as ConstraintLayout.LayoutParams).apply {
                    marginStart = DisplayUtils.dp(8).toInt()
                    width = listWidth
                    height = 0
                    topToTop = 0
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
        // Both link callbacks hide the keyboard first, then go through openLink, which drops null
        // links and links that arrive while the fragment is leaving.
        chatAdapter.onClickLink = { content: String? -> // 处理点击事件逻辑
            KeyboardUtils.hideKeyboard(hostActivity)
            openLink(content)
        }
        chatAdapter.apply {
            onContentLinkClick = { content: String? ->
                KeyboardUtils.hideKeyboard(hostActivity)
                openLink(content)
            }
            // A game-info request needs all of the following: a roomHelper, a non-null badgeInfo,
            // a helper viewModel, and loaded still false. The liveId falls back to a decoded
            // constant when room info is absent.
            onClickBadge = { badgeInfo: String?, isBlueDiamond: Boolean ->
                roomHelper?.let {
                    val liveId = viewModel.roomInfo.value?.liveId ?: StringDecoder.decode("")
                    val helperTag = StringDecoder.decode("Roo(mGa)meC*lic+kCo,ntr-oll.er")
                    Logger.d(
                        helperTag,
                        StringDecoder.decode("get(Liv)eGa*meI+nfo, ") + badgeInfo +
                                StringDecoder.decode(" is(Loa)din*g=") + it.loaded
                    )
                    if (badgeInfo != null && it.viewModel != null && !it.loaded) {
                        val gameView = it.host.findViewById<View>(R.id.ntv)
                        val isGameLiveShowing = gameView != null && gameView.visibility == View.VISIBLE
                        Logger.d(
                            StringDecoder.decode("Roo(mGa)meC*lic+kCo,ntr-oll.er"),
                            StringDecoder.decode("get(Liv)eGa*meI+nfo, is-Gam.eSh/owi0ng=") + isGameLiveShowing
                        )
                        // Returning here leaves loaded false, so a later tap can still start the
                        // request once the game view is no longer visible.
                        if (isGameLiveShowing) return@let
                        // Set before the request starts so a second tap while it is in flight is
                        // ignored. Nothing in this method sets it back to false.
                        it.loaded = true
                        it.viewModel?.let { viewModel ->
                            val currency = StringDecoder.decode(if (isBlueDiamond) "blu(e_d)iam*ond" else "coi(n")
                            MediaUtils.createBufferedFlow(
                                ServiceFactory.getService(LiveApi::class.java, true, true)
                                    .getGameInfo(badgeInfo, liveId, currency)
                            ).apply {
                                // The flow is collected in the helper's viewModelScope, but its
                                // data is observed with the helper's lifecycleOwner. Results go to
                                // ClickDataCallback, which is given the same isBlueDiamond flag,
                                // and errors go to ClickErrorCallback.
                                collectOn(viewModel.viewModelScope, CoroutineStart.DEFAULT)
                                observeData(it.lifecycleOwner, ClickDataCallback(it, isBlueDiamond))
                                observeError(null, ClickErrorCallback(it))
                                DialogUtils.showLoadingDialogWithFlags(this, it.host, null, 6)
                            }
                        }
                    }
                }
            }
            // An anchor (viewModel.isAnchor) gets SelfGiftDialog. Anyone else gets GiftDialog with
            // source Other, the permission state, and the room mode, which falls back to -1 when
            // unset.
            onGiftMsgClick = {
                if (viewModel.isAnchor) {
                    SelfGiftDialog.show(this@ChatFragment.activity, viewModel.roomNo)
                } else {
                    GiftDialog.show(
                        this@ChatFragment.activity, viewModel.roomNo, SourceType.Other.value,
                        viewModel.isPermissionGranted(), viewModel.roomMode.value ?: -1,
                        viewModel.roomTypeName
                    )
                }
            }
            // The room mode falls back to -1 when the view model has none yet.
            onMessageClick = {
                MessageDialog.show(
                    hostActivity,
                    viewModel.roomNo,
                    viewModel.roleName,
                    viewModel.isHostOrManager,

                    StringDecoder.decode("scr(een)_me*ssa+ge"),
                    viewModel.roomMode.value ?: -1
                )
            }
            // Builds an invite from the tapped sender; null ids and names are replaced by the
            // decoded fallback. senderInfo is null when no local user info exists. The message is
            // then posted as RoomEvent 4175, which onRoomEvent turns into a
            // presenter.onItemSelected send.
            onTextMsgClick = { senderIdArg: String?, senderNameArg: String? ->
                val senderId = senderIdArg ?: StringDecoder.decode("")
                val senderName = senderNameArg ?: StringDecoder.decode("")
                val localUserInfo = AccountManager.getUserInfo()

                val senderInfo = localUserInfo?.let {
                    NimChatUserInfo(
                        it.uid.orEmpty(),
                        it.nickName,

                        it.utype,
                        it.specieLevel,
                        it.cashLevel,
                        viewModel.roomInfo.value?.fansInfo,
                        it.personalDecorations,
                        viewModel.roomInfo.value?.intimacyRelationInfo
                    )
                }

                val inviteMsg = InviteContent()
                inviteMsg.setValues(
                    senderId,
                    senderName,
                    ResUtils.getString(R.string.fo0),
                    senderInfo,
                )

                EventBusHelper.post(RoomEvent(4175, inviteMsg))
            }
            // The invite is sent only when both presenter and imRoomInfo exist. The shared
            // request's text is blanked so it carries the invite rather than earlier typed text.
            onRequestVoiceInvite = { userId: String?, userName: String?, senderId: String? ->
                val invite = VoiceInviteContent()
                invite.setValues(

                    userId,
                    userName,
                    senderId,
                    ResUtils.formatString(
                        R.string.v51,
                        senderId,
                        userName
                    )
                )

                if (presenter != null) {
                    imRoomInfo?.apply {
                        client = invite
                        currency = StringDecoder.decode("")
                        // Only the client field is set here. Content fields left on imRoomInfo by
                        // other paths are not cleared, unlike the 4101 text path.
                        presenter?.onItemDeleted(imRoomInfo)
                    }
                }
            }
            // The profile is opened through the ProfileService found in ServiceLocator, with the
            // anchor id passed as given, even if null.
            onUserNameClick = { anchorId: String? ->
                ServiceLocator.get(ProfileService::class.java).openProfile(requireActivity(), anchorId)
            }
        }
        marqueeView?.setOnContentClickListener { content: String? ->
            KeyboardUtils.hideKeyboard(hostActivity)
            openLink(content)
        }

        // This must run before setChatListHeight, which is called at the end of this method for
        // room type 3.
        constraintSet.clone(rootLayout)

        Logger.d(TAG, StringDecoder.decode("sta(rtI)nvi*teR+oom,Tip"))
        // The entrance is shown only for the owner-anchor case in participationMediation, with low
        // mode enabled and feature switch 6 not matching. Any earlier job is cancelled first so
        // two entrances never overlap.
        if (participationMediation && VideoEncoderConfigs.isLowEnabled()
 && !FeatureSwitch.matches(6)
) {
            sessionJob?.let {
                it.cancel(null)
                sessionJob = null
            }
            sessionJob = lifecycle.coroutineScope.launch {
                showEntrance()
            }
        }
        // Type-3 rooms fix the list height at a quarter of the screen height. For example, a
        // height of 2400 px gives 600 px.
        if (roomParams?.isRoomType3() == true) {
            Logger.d(TAG, StringDecoder.decode("scr(een)Hei*ght+=") + ScreenInfo.screenHeight)
            setChatListHeight((ScreenInfo.screenHeight * 0.25f).toInt())
        }
    }

    /**
     * The first call inflates the stub and wires the close button and the swipe listener, both
     * given the same offset. Each call slides the view in over 300 ms, logs the show, and waits 5
     * s. It slides the view back out only if translationX is still 0. If the user swiped or closed
     * it, the slide-out is skipped. Cancelling sessionJob during the delay also skips it.
     */
    private suspend fun showEntrance() {
        // Negative screen width parks the view fully off the left edge; for example, 1080 px gives
        // -1080.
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
        // If the stub is missing or inflation gave nothing, the function returns without animating
        // or logging.
        val view = loadingView ?: return
        view.translationX = offset
        view.animate().translationX(0.0f).setDuration(300L).start()
        Analytics.logIntimacyInvitation(StringDecoder.decode("ent(ran)ce_*sho+w"))
        delay(5000L)
        // 仍停在原位时滑出隐藏
        if (view.translationX == 0.0f) {
            view.animate().translationX(offset).setDuration(300L).start()
        }
    }

    /**
     * Links are silently dropped unless the fragment is added, not detached and not being removed,
     * the host activity is valid, and the link is non-null.
     */
    private fun openLink(link: String?) {
        if (isAdded && !isDetached && !isRemoving) {
            if (!ActivityUtils.isInvalid(hostActivity) && link != null) {
                DeepLinkNavigator.navigate(requireActivity(), link)
            }
        }
    }

    /**
     * A null event is only logged. Otherwise its level, or 0 when the level is null, is posted to
     * rankFlow.
     */
    fun updateUserCount(event: ChatRoomEvent?) {
        Logger.d(
            StringDecoder.decode("dq-(Roo)mVi*ewe+rCo,ntr-oll.er"),
            StringDecoder.decode("onC(hat)Roo*mUs+erC,oun-tCh.ang/e n0umb1erR2oom3=") + event?.let { it.level ?: 0 }
        )
        if (event != null) {
            viewModel.rankFlow.post(event.level ?: 0)
        }
    }


    /**
     * Every subscription here is bound to this fragment's lifecycle or its coroutine scope, so
     * none of them outlives the fragment.
     */
    override fun initData() {
        viewModel.roomInfo.observe(this, Observer(RoomInfoObserver(this@ChatFragment)))
        TitleMappings.labelMapping.subscribe(lifecycle.coroutineScope) { data, _ ->
            Logger.d(TAG, StringDecoder.decode("pic(kMe)Sta*tus+Cha,nge- ms.g=") + data)
            val picMeData = data.message
            // Null or blank status messages produce no chat item.
            if (!picMeData.isNullOrBlank()) {
                val roomMsg = SystemTipMessage(picMeData)
                addMessage(roomMsg)
            }
        }

        // A ranking notice is shown only when its room_type list contains this room's type. While
        // a game is active, notices with the room-hourly code are suppressed; for example,
        // hasActiveGame true with code HOURLY_RANKING_CODE_ROOM is skipped, while any other code
        // is still shown.
        ExtendedMappings.shipmentMapping.subscribe(lifecycle.coroutineScope) { data: RankChange, _ ->
            val inRoom = data.room_type.find { item ->
                item.value == roomParams?.roomType
            } != null
            if (inRoom && (!viewModel.hasActiveGame || data.ranking_code != RankCodes.HOURLY_RANKING_CODE_ROOM)) {
                addMessage(RankingMessage(data))
            }
        }

        val specieTips = TipChannel.flow
        lifecycle.coroutineScope.launch {
            // Each pair emitted by TipChannel.flow becomes one PairTipMessage appended through
            // addMessage.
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


    /**
     * Receives pairs from TipChannel.flow and appends each one as a PairTipMessage, logging both
     * parts first.
     */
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
     * The first room info (no current roomInfo) never resets the chat. Later infos reset it
     * when the chat room id changes, or when the anchor changes within the same chat room. The old
     * value must be compared before it is overwritten.
     */
    private class RoomInfoObserver(private val owner: ChatFragment) : (LiveRoomInfo) -> Unit {
        /**
         * Example: the current chat room is A with anchor X. New info A/Y resets the chat; new
         * info B resets it whatever the anchor. After the info is stored, the room is entered only
         * when loggedIn is false, which resetChat guarantees.
         */
        override fun invoke(info: LiveRoomInfo) {
            // The countdown is cancelled on every room info, whether or not the room changed.
            owner.cancelCountdown()
            Logger.d(
                owner.TAG,
                StringDecoder.decode("isE(nte)rCh*atR+oom,=") + owner.loggedIn +
                        StringDecoder.decode(" mG(lob)alV*iew+Mod,el -roo.mTy/pe=") + owner.viewModel.roomMode.value +
                        StringDecoder.decode(", m(Liv)eRo*omI+nfo, ro-omT.ype/=") + owner.roomInfo?.roomType +
                        StringDecoder.decode(", c(hat)Roo*mId+=") + info.chatRoomId
            )
            val current = owner.roomInfo
            if (current != null) {
                if (current.chatRoomId == info.chatRoomId) {
                    if (owner.roomInfo?.anchorInfo?.anchorUid != info.anchorInfo?.anchorUid) {
                        owner.resetChat()
                    }
                } else {
                    owner.resetChat()
                }
            }
            owner.roomInfo = info
            if (!owner.loggedIn) owner.enterChatRoom()
            // Removing before posting keeps at most one pending heartbeat, now due 5 s after the
            // latest room info.
            owner.mainHandler.removeCallbacks(owner.heartbeatTask)
            owner.mainHandler.postDelayed(owner.heartbeatTask, 5000)
        }
    }


    /**
     * Called after construction, so scrollListener, declared below, is already initialized.
     */
    override fun initToolbar() {
        chatList?.addOnScrollListener(scrollListener)
    }

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            // Every non-idle state, dragging or settling, counts as scrolling.
            scrolling = newState != RecyclerView.SCROLL_STATE_IDLE
            if (!scrolling) {
                // When scrolling ends, the adapter gets submit with no message and the
                // not-scrolling flag.
                chatAdapter.submit(false, null)
            }
        }
    }


    override val roomType get() = mRoomTag

    override val logTag get() = TAG

    override fun dispatchHidden() {
        super.dispatchHidden()
    }

    override fun dispatchShown() {
        super.dispatchShown()
    }

    override fun onRoomInfoChanged(
        info: LiveRoomInfo
    ) {
        // Records the room type, the mode and the anchor uid, using the decoded fallback when
        // there is no anchor.
        RoomStats.setRoom(info.roomType, info.modeType, info.anchorInfo?.anchorUid ?: StringDecoder.decode(""))

        // DelayedTask with code 3 and this info runs 500 ms later on mainHandler.
        mainHandler.postDelayed(DelayedTask(3, this, info), 500)

        // Stored messages are inserted at position 0 so they come before anything already received
        // live.
        info.messages()?.let { initData ->
            chatAdapter.insertAll(0, initData)
        }
        // The marquee is hidden exactly when isAudience(info) is true, that is, for the anchor's
        // own account while live.
        val showMarquee = !isAudience(info)
        marqueeView?.visibility = if (showMarquee) View.VISIBLE else View.GONE
        chatList?.let { list ->
            val layoutParams = list.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.apply {
                // The list's maximum height is 206 dp while the marquee shows and 244 dp without
                // it. The extra 38 dp takes the marquee's space.
                matchConstraintMaxHeight = if (showMarquee) DisplayUtils.dpToPxInt(
                    30 + 176
                ) else DisplayUtils.dpToPxInt(
                    30 + 176 + 38
                )
            }
            list.layoutParams = layoutParams
        }
    }

    fun isAudience(info: LiveRoomInfo?): Boolean {
        // Returns true only when the current user is this info's anchor, the info is non-null and
        // its status is Live. A null info always gives false.
        val isAnchor = AccountManager.isCurrentUser(info?.anchorInfo?.anchorUid)
        return isAnchor && info != null && info.liveStatus == OnlineStatus.Live
    }


    /**
     * The height is in pixels and applies only to the list id inside the cloned constraint set,
     * which is then pushed back onto rootLayout.
     */
    fun setChatListHeight(height: Int) {
        Logger.d(
            TAG,
            StringDecoder.decode("set(Par)tyC*hat+Lis,tHe-igh.t h/eig0ht=") + height
        )
        constraintSet.apply {
            this.getConstraint(R.id.oxc).layout.mHeight = height
            applyTo(rootLayout)
        }
    }

    fun addMessage(message: ChatMessage) {
        chatAdapter.addMessage(message)
        // Unlike the submit paths, this always scrolls, even while the user is scrolling.
        chatList?.smoothScrollToPosition(chatAdapter.itemCount)
    }

    fun resetChat() {
        // Clears the adapter's backing list directly, then refreshes the whole list.
        chatAdapter.messages.clear()
        chatAdapter.notifyDataSetChanged()
        cancelCountdown()
        Logger.info(
            TAG,
            StringDecoder.decode("dq-(cha)t e*xit+Cha,tRo-om")
        )
        val service = presenter
        if (service != null) {
            val request = imRoomInfo
            if (request != null) {
                // The shared request goes to presenter.onItemInserted only when both presenter and
                // imRoomInfo exist.
                service.onItemInserted(request)
                loggedIn = false
            }
        }
        mainHandler.removeCallbacks(heartbeatTask)
        // loggedIn ends false in every branch, so the next room info passes the !loggedIn check
        // and enters the chat room again.
        loggedIn = false
    }


    /**
     * Both follow events funnel into handleFollow, using followStatus here and flag in the next
     * handler.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Throws(UnsupportedEncodingException::class)
    fun followUpdate(event: FollowEvent) = handleFollow(event.userId, event.followStatus, event.userInfo)

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Throws(UnsupportedEncodingException::class)
    fun liveFollowUpdate(event: LiveFollowEvent) = handleFollow(event.userId, event.flag, event.userInfo)

    @Throws(UnsupportedEncodingException::class)
    fun handleFollow(anchor: String?, followed: Boolean, info: UserInfo?) {
        if (!followed || presenter == null || imRoomInfo == null) return

        var anchorId: String? = StringDecoder.decode("")
        var nickName: String? = StringDecoder.decode("")
        var avatarUrl: String? = StringDecoder.decode("")
        if (info != null) {
            anchorId = info.uid
            nickName = info.nickName
            avatarUrl = info.avatarUrl
        } else if (roomParams?.anchorInfo?.uid == anchor) {
            anchorId = roomParams?.anchorInfo?.uid
            nickName = roomParams?.anchorInfo?.nickname
            avatarUrl = roomParams?.anchorInfo?.avatarUrl
        }

        if (TextUtils.isEmpty(anchorId)) {
            Logger.e(TAG, StringDecoder.decode("ign(ore)d l*ive+ fo,llo-w e.ven/t ") + anchor)
            return
        }

        // 创建聊天消息
        val message = FollowContent()
        val localInfo: UserProperties? = AccountManager.getUserInfo()
        message.setUsers(
            localInfo?.uid, localInfo?.nickName, localInfo?.avatarUrl,
            anchorId, nickName, avatarUrl
        )

        // 设置消息并发送
        imRoomInfo?.apply {
            // The follow message takes the apiService field. listener is cleared, but other
            // content fields are left as they were.
            apiService = message
            listener = null
            currency = StringDecoder.decode("")
        }
        // The flag is true only for non-type-1 rooms; a null roomParams gives false.
        presenter?.onItemPinned(imRoomInfo, roomParams?.isRoomType1() == false)
    }


    /**
     * Receives only the values that pass sample in initListeners and scrolls to the end unless the
     * user is scrolling.
     */
    private class ScrollOnNewMessage(val owner: ChatFragment) : FlowCollector<ChatMessage> {
        override suspend fun emit(value: ChatMessage) {
            if (!owner.scrolling) owner.chatList?.smoothScrollToPosition(owner.chatAdapter.itemCount)
        }
    }

    override fun onComplete(msg: EventResult<ChatRoomEvent>) {
        Logger.info(TAG, StringDecoder.decode("onE(ven)t ,* ty+pe ,: ") + msg.code + ' ' + msg.value?.roomName)
        // Each result is dispatched with a fresh MicEventHandler bound to this fragment.
        ChatRoomManager.dispatchRoomEvent(msg, roomParams, viewModel, MicEventHandler(this))
    }


    override fun onDestroy() {
        super.onDestroy()
        Logger.d(TAG, StringDecoder.decode("onD(est)roy"))
        // True when picture-in-picture can be shown for this room type, the room type is 2, and
        // the floating window's current room has the same liveId.
        val isAudioChatting = (
                PipPermissionUtils.canShowPip(
                    hostActivity, roomInfo?.roomType ?: -1
                )
                        && roomInfo?.roomType == 2
                        && FloatWindowManager.currentRoom?.roomInfo?.liveId == roomInfo?.liveId)
        // The chat room is exited only when a chat room id exists and either isAudioChatting is
        // false or the view model is switching. Otherwise it is left entered.
        if (!roomInfo?.chatRoomId
.isNullOrEmpty() && (!isAudioChatting || viewModel.isSwitching
)) {
            presenter?.onItemInserted(
                ChatRoomRequest(roomInfo?.chatRoomId.orEmpty())
            )
            loggedIn = false
            Logger.d(TAG, StringDecoder.decode("onD(est)roy* ex+itC,hat-Roo.m"))
        }
        // These run on every destroy, whether or not the room was exited.
        presenter?.onListLoaded(this)
        mainHandler.removeCallbacks(heartbeatTask)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGameStatusEvent(event: GameStatusEvent) {
        if (viewModel.isGameRoomType) {
            if (event.isOpen) {
                // INVISIBLE keeps the layout's space while the game is open. This only happens
                // when the view model reports a game room type.
                rootLayout?.visibility = View.INVISIBLE
            } else {
                ViewUtils.show(rootLayout)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSuperWinRoundSignal(signal: SuperWinRoundSignal) {
        Logger.d(TAG, StringDecoder.decode("onS(upe)rWi*nRo+und,Sig-nal.:") + signal)
        // Only status 2 for this room's number adds a round message.
        val isCurrentAnchor = signal.liveId == viewModel.roomNo &&
                signal.status == 2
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
        val isCurrentAnchor = liveId == viewModel.roomNo
        // Winning commands for other rooms are ignored. The command's reward becomes current and
        // its winnerCount becomes total.
        if (!isCurrentAnchor) return
        val rate = superWinResultCmd.reward
        val hitBet = superWinResultCmd.winnerCount
        val superWinMsg = SuperWinWinningMessage()
        superWinMsg.apply {
            this.current = rate
            this.total = hitBet
        }

        chatAdapter.submit(scrolling, superWinMsg)

        if (!scrolling) {
            chatList?.smoothScrollToPosition(chatAdapter.itemCount)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPartyVideoEvent(event: PartyVideoEvent) {
        // Only code 94211 whose payload equals this room's number adds the system tip.
        if (event.code == 94211) {
            val isSameUser = event.payload == viewModel.roomNo
            if (isSameUser) {
                val openMsg = SystemTipMessage(ResUtils.getString(R.string.v9h))
                addMessage(openMsg)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPartyRoomEvent(event: PartyRoomEvent) {
        when (event.code) {
            // Marks the user as logged out and clears countdownRunning before startCountdown is
            // called.
            77829 -> {
                Logger.e(TAG, StringDecoder.decode("tak(e_m)ic_*fai+led,,sh-oul.d l/ogi0n c1hat2 ro3om 4aga5in."))
                loggedIn = false
                countdownRunning = false
                startCountdown()
            }

            else -> {}
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPrivateCallingEvent(event: PrivateCallingEvent) {
        val calling = event.enabled
        Logger.d(TAG, StringDecoder.decode("onP(riv)ate*Cal+lin,gEv-ent. ") + calling)
        // Both branches mark the user as logged out.
        loggedIn = false
        if (!calling) {
            // When calling ends, RoomStats is restored from roomParams, defaulting to -1,
            // MODE_NONE and the decoded fallback uid. When it starts, the countdown and the
            // heartbeat are stopped.
            RoomStats.setRoom(
                roomParams?.roomType ?: -1,
                roomParams?.modeType ?: RoomModeType.MODE_NONE.value,
                roomParams?.anchorUid ?: StringDecoder.decode("")
            )
        } else {
            cancelCountdown()
            mainHandler.removeCallbacks(heartbeatTask)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshWantGiftEvent(event: WantGiftEvent) {
        val anchorUid = roomParams?.anchorUid
        // Handles only events for this room's anchor that have beans, and only for a logged-in
        // user.
        if (event.enoughMark == anchorUid && event.hasBeans) {
            if (AccountManager.isLoggedIn()) {
                val result = EventResult<ChatRoomEvent>()
                // Builds the same kind of result that onComplete receives, with code 4 and a
                // ChatRoomEvent(7) carrying productId, orderId and the gift id. It is marked muted
                // and dispatched through the same ChatRoomManager path.
                result.code = 4
                val chatEvent = ChatRoomEvent(7)
                val request = imRoomInfo
                chatEvent.roomName = request?.productId
                chatEvent.title = request?.orderId
                chatEvent.code = event.giftId?.toString()

                chatEvent.muted = true
                result.value = chatEvent
                ChatRoomManager.dispatchRoomEvent(result, roomParams, viewModel, MicEventHandler(this))
            }
        }
    }

    /**
     * Routes room events by code; codes not listed fall through to the empty else branch and do
     * nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRoomEvent(event: RoomEvent) {
        when (event.code) {
            // The special action is reported only when the activity is valid and roomNo is
            // non-empty. The result is collected in the lifecycle scope and nothing else reads it.
            4099 -> {
                if (!ActivityUtils.isInvalid(activity)) {
                    val liveId = viewModel.roomNo
                    if (liveId.length > 0) {
                        StateHolder.collectIn(
                            MediaUtils.createBufferedFlow(CallApi.getLiveRoomService().reportSpecialAction(liveId, StringDecoder.decode("to_(cal)l"))),
                            lifecycle.coroutineScope
                        )
                    }
                }
            }

            // Sends typed text: the trimmed payload becomes currency. All other content fields are
            // cleared so only the text goes out, then buildParams runs before onItemClicked.
            4101 -> {
                if (roomInfo?.chatRoomId
.isNullOrEmpty()) return
                if (roomInfo?.chatRoomId
 != null) {
                    val content = event.payload.toString().trim()
                    imRoomInfo?.let {
                        it.currency = content
                        it.listener = null
                        it.apiService = null
                        it.callback = null
                        it.sessionProvider = null
                        it.buildParams()
                        presenter?.onItemClicked(it)
                        // After sending, the open-chat count is incremented only when permission
                        // is granted and the room is active.
                        if (viewModel.isPermissionGranted()) {
                            val prize = viewModel.permissionChecker
                            if (prize.isRoomActive.value) {
                                prize.scope.launch {
                                    PermissionChecker.incrementPartOpenChatCount(prize)
                                }
                            }
                        }
                    }
                }
            }

            4104 -> {
                // The payload must be a GiftContent; this plain cast throws for any other type.
                // Gifts tagged private_room are not sent from here.
                val gift = event.payload as GiftContent
                Logger.d(
                    TAG,
                    StringDecoder.decode("EVE(NT_)SEN*D_C+HAT,_RO-OM_.GIF/T s0upe1rLu2cky3Gif4tWo5nLi6stS7tr=") + gift.superLuckyGiftInfo
                )
                if (presenter != null && imRoomInfo != null && gift.sourceTag != 
"private_room") {
                    imRoomInfo?.apply {
                        this.listener = gift
                        currency = StringDecoder.decode("")
                        buildParams()
                    }
                    presenter?.onItemUpdated(imRoomInfo)
                }
            }

            4121 -> {
                resetChat()
                Logger.d(
                    TAG,
                    StringDecoder.decode("EVE(NT_)ROO*M_I+NFO,_CH-ANG.E c/hat0 li1st 2res3et")
                )
            }

            // Only a false Boolean payload with more than five items triggers the delayed scroll.
            // True or non-Boolean payloads are ignored, and so is everything while the user is
            // scrolling.
            4125 -> {
                val data = event.payload
                if (data is Boolean && !data && chatAdapter.itemCount > 5) {
                    if (!scrolling) {
                        lifecycle.coroutineScope.launch {
                            delay(50)
                            chatList?.smoothScrollToPosition(chatAdapter.itemCount)
                        }
                    }
                }
            }

            4128 -> {
                if (presenter != null) {
                    imRoomInfo?.apply {
                        // The payload must be a NoticeContent or this cast throws. The send
                        // happens only when presenter is non-null.
                        callback = event.payload as NoticeContent
                        currency = StringDecoder.decode("")
                        presenter?.onItemLongClicked(imRoomInfo)
                    }
                }
            }

            4157 -> {
                // The adapter's message list is handed to the floating window's room, if one
                // exists.
                val list = chatAdapter.messages
                FloatWindowManager.currentRoom?.roomInfo?.saveMessages(list)

            }

            4168 -> {
                // Only a String payload is stored as the current role; anything else returns.
                val text = event.payload as? String ?: return
                viewModel.roomInfo.value?.currentRole = text
            }

            // The counterpart of onTextMsgClick: the invite it posted becomes sessionProvider and
            // is sent through onItemSelected.
            4175 -> {
                if (presenter != null) {
                    imRoomInfo?.apply {
                        sessionProvider = event.payload as InviteContent
                        currency = StringDecoder.decode("")
                        presenter?.onItemSelected(imRoomInfo)
                    }
                }
            }

            4198 -> {
                // A safe cast, so other payload types are skipped. The message carries the local
                // uid, the tips text, the gift id as a string and the gift group.
                val data = event.payload as? ActionData
                if (data != null) {
                    val message = ActionContent()
                    message.setValues(AccountManager.getUid(), data.tipsMsg, data.giftId.toString(), data.giftGroup)
                    if (presenter != null) {
                        imRoomInfo?.apply {
                            session = message
                            currency = StringDecoder.decode("")
                            presenter?.onItemRecalled(imRoomInfo)
                        }
                    }
                }
            }

            else -> {}
        }
    }
}
