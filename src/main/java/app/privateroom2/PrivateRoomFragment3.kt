/*
 * Shows the chat feed of a private call room: a RecyclerView whose adapter is fed from one
 * ListLiveData list, to which view-model signals, the current user's own messages and matching
 * room messages from the app message bus are all appended. initViews derives room info and the two
 * mic users from callInfo and takes three view models from the host activity. initListeners then
 * attaches observers to them, and it skips any view model that is still null. EventBus handlers
 * turn follow updates into a follow attachment passed to the presenter, and turn coded room events
 * into re-entering the room, reporting an action, updating gift info or sending typed text.
 */
package app.privateroom2

import analytics.DeviceUtils
import android.text.TextUtils
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.coroutineScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.audience.ChatRoomFragment
import app.audio2.Logger
import app.call.runtime.DeferredTask2
import app.call2.UserStatusUpdateEvent
import app.call2.UserStateEvent
import app.chat.ChatParamsBuilder
import app.chat.RoomState
import app.chat.item.TextItem
import app.chat.item.UserProfileData
import app.chatroom2.ChatRoomManager
import app.chatroom3.MicPositionTracker
import app.text.StringDecoder
import app.session2.ViewModelScopes
import app.dialog5.CommonDialogUtils
import app.eventbus.EventBus as AppEventBus
import app.eventbus.BindEventBus
import app.upload2.GuessGameSelectEvent as GuessQuestionEvent
import adapter.ListItem
import app.live.proto.RoomType
import app.live.service.LiveApi
import app.livedata.ListLiveData
import app.logging.LogFormatter as LogFormat
import text.TextJoin as LogText
import app.mapping.AppEvents
import app.message2.FollowAttachment
import app.message2.GiftMsgAttachment
import app.privateroom3.FunGamePlayType
import app.model3.TaggedValue
import app.model4.TaggedValueC
import app.net.result.ResultHolder
import app.lazy.MediaUtils
import app.privateroom.GameViewModel
import app.privateroom.RoomDataViewModel
import app.privateroom.RoomMessageViewModel
import app.roomlist.RoomListAdapter
import app.session.Message2
import app.privateroom3.MsgType as MessageType
import app.session.TextStyle
import app.storage.ActivityUtils
import org.greenrobot.eventbus.Subscribe
import app.user.UserManager
import app.viewmodel2.StateHolder
import com.alnera.video.vibe.R
import com.alnera.video.vibe.lib_commons.model.NimChatUserInfo
import com.alnera.video.vibe.lib_commons.model.UserInfo
import com.alnera.video.vibe.lib_commons.model.UserProperties
import com.alnera.video.vibe.lib_commons.model.live.RoomModeType
import com.alnera.video.vibe.live.data.LiveMicUserInfo
import com.alnera.video.vibe.live.liveroom.data.LiveRoomInfo
import java.io.UnsupportedEncodingException
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.ThreadMode

@BindEventBus
class PrivateRoomFragment3 : ChatRoomFragment() {

    /**
     * Root of the inflated layout, looked up in initData; stays null until then.
     */
    @JvmField
    var rootLayout: ConstraintLayout? = null

    @JvmField
    var recyclerView: RecyclerView? = null

    /**
     * Activity-scoped view model whose funGameSignal drives partial rebinding of single chat rows.
     */
    @JvmField
    var chatViewModel: GameViewModel? = null

    /**
     * Activity-scoped view model supplying room info, theme and recommended-title items for the
     * feed.
     */
    @JvmField
    var micViewModel: RoomDataViewModel? = null

    /**
     * Activity-scoped view model that emits the current user's own messages and sends typed text.
     */
    @JvmField
    var followViewModel: RoomMessageViewModel? = null

    /**
     * Sender profile for the current user, built the first time a message of their own arrives and
     * reused after that; it stays null if there is no current user.
     */
    @JvmField
    var chatUser: UserProfileData? = null

    @JvmField
    val logTag2 = StringDecoder.decode("Pri(vat)eRo*omC+hat,Fra-gme.nt")

    @JvmField
    val roomType2 = StringDecoder.decode("pri(vat)e_r*oom")

    /**
     * The one list behind the adapter. Every addItem or setValue reaches the observer in
     * initListeners, which replaces the adapter items and scrolls.
     */
    @JvmField
    val messageData = ListLiveData<ListItem>(null)

    /**
     * Holds a copy of rootLayout's constraints, cloned in initData.
     */
    @JvmField
    val constraintSet = ConstraintSet()

    /**
     * Read once when the fragment is constructed, so a later change of the signed-in user is not
     * seen here.
     */
    @JvmField
    val currentUserInfo: UserInfo? = UserManager.getCurrentUserInfo()

    /**
     * Falls back to a decoded constant when there is no current user; this uid is used to spot the
     * user's own messages on the bus.
     */
    @JvmField
    val currentUid: String = currentUserInfo?.uid ?: StringDecoder.decode("")

    /**
     * Created on first access by showing a loading dialog in the current context; it is null if
     * the fragment had no context at that moment, and the value is never recomputed.
     */
    val loadingDialog by lazy {
        context?.let {
            CommonDialogUtils.showLoadingDialog(it)
        }
    }

    /**
     * Created once, with a data observer registered at creation, so the observer is never added
     * twice.
     */
    val messageAdapter by lazy {
        RoomListAdapter(hostActivity).apply {
            registerAdapterDataObserver(MessageAdapterListener(this@PrivateRoomFragment3))
        }
    }

    override val roomType: String get() {
        return roomType2
    }

    override val logTag: String get() {
        return logTag2
    }

    /**
     * Layout inflated by the base class for this fragment.
     */
    override fun getLayoutId(): Int = R.layout.rqw

    override fun onViewReady() {

    }

    /**
     * Calling this forces the lazy adapter to be created.
     */
    fun getAdapter(): RoomListAdapter {
        return messageAdapter
    }

    /**
     * Looks up the views, attaches a vertical list with the adapter, then clones the constraints;
     * the clone must follow the lookup because it reads rootLayout.
     */
    override fun initData() {
        rootLayout = rootView.findViewById(R.id.ow0)
        recyclerView = rootView.findViewById(R.id.oxc)
        recyclerView?.layoutManager = LinearLayoutManager(context)
        recyclerView?.adapter = getAdapter()
        constraintSet.clone(rootLayout)

        // Only when the host activity is usable, DeferredTask2 is posted to the host frame, so it
        // runs on a later turn of the main loop and not inside initData.
        if (!ActivityUtils.isInvalid(hostActivity)) {
            val chaViewHost = hostActivity.findViewById<FrameLayout>(R.id.owb)
            chaViewHost.post(DeferredTask2(10, chaViewHost, this))
        }
    }

    override fun initViews() {
        // Builds roomInfo from callInfo, turning the numeric chatRoomId into a String; without
        // callInfo it only logs a warning and roomInfo keeps its earlier value.
        callInfo?.let {
            roomInfo = LiveRoomInfo(it.roomCallId, it.channel, it.token, it.chatRoomId.toString())
        } ?: Logger.warn(logTag2, StringDecoder.decode("pri(vat)eRo*omI+nfo, is- nu.ll"))


        // ViewModelProvider on the host activity returns the same instances to every fragment of
        // that activity.
        chatViewModel = ViewModelProvider(hostActivity).get(GameViewModel::class.java)

        micViewModel = ViewModelProvider(hostActivity).get(RoomDataViewModel::class.java)

        followViewModel = ViewModelProvider(hostActivity).get(RoomMessageViewModel::class.java)

        // Starts with an empty list, so that addItem and the recommendTitles addAll have a list to
        // work on.
        messageData.setValue(mutableListOf())

        // Called to create the adapter before any observer can deliver items.
        getAdapter()
        // modeType falls back to MODE_NONE when roomParams or its mode is missing; a missing uid
        // becomes the string "null" through Kotlin's nullable toString.
        MicPositionTracker.setRoom(RoomType.ROOM_TYPE_PRIVATE.value, roomParams?.modeType?:RoomModeType.MODE_NONE.value, callInfo?.roomInfo?.uid.toString())


        callInfo?.let {

            // The mic list always holds exactly two entries, caller first and then callee.
            val micUsers= mutableListOf<LiveMicUserInfo>()
            micUsers.add(LiveMicUserInfo(it.callerUid.toString()))
            micUsers.add(LiveMicUserInfo(it.calleeUid.toString()))
            MicPositionTracker.micUsers = micUsers
            Logger.d(
                StringDecoder.decode("Roo(mMi)cIn*foM+ana,ger"),
                (StringDecoder.decode("upd(ate)Mic*Lis+t p,riv-ate.Roo/mCa0llI1nfo2 si3ze=") + MicPositionTracker.micUsers?.size)
            )
        }
    }

    override fun initListeners() {

        // Each emission swaps the whole list into the adapter and scrolls to the index equal to
        // the item count, or to 0 when the adapter has no list.
        messageData.observeNonNull(this) { items ->
            Logger.d(logTag2, StringDecoder.decode("msg(Lis)t s*ize+=") + items.size)
            getAdapter().setItems(items)
            recyclerView?.smoothScrollToPosition(getAdapter().items?.size ?: 0)
        }

        // The pair carries a row position and a payload. A non-null payload triggers a partial
        // rebind of that row. The loading dialog is dismissed in both cases.
        this@PrivateRoomFragment3.chatViewModel?.funGameSignal?.observeNonNull(this) {
            val position = it.first
            val msg = it.second
            if (msg != null) {
                getAdapter().notifyItemChanged(position, msg)
            }
            loadingDialog?.dismiss()
        }

        // The room info and theme signals each append one item. For recommended titles the list is
        // grown in place and then set again, because only setValue makes the observers see the
        // change.
        micViewModel?.let { vm ->
            vm.roomInfoSignal.observeNonNull(this) {
                messageData.addItem(it)
            }
            vm.roomTheme.observeNonNull(this) {
                messageData.addItem(it)
            }
            vm.recommendTitles.observeNonNull(this) {
                val existItems = messageData.getValue()
                existItems?.addAll(it)
                messageData.setValue(messageData.getValue())
            }
        }

        // Echoes a message the current user sent, using their uid and nickname and the reused
        // profile; a missing text content becomes a decoded constant.
        followViewModel?.messageLiveData?.observeNonNull(this) {

            // build the sender profile once and reuse it for later messages
            if (chatUser == null) {
                chatUser = currentUserInfo?.let {
                    UserProfileData(
                        NimChatUserInfo().fromUserInfo(
                            currentUserInfo,
                            personalDecorations = DeviceUtils.personalDecorations,
                            isNewGameUser = false
                        ), 0
                    )
                }
            }

            val nickName = currentUserInfo?.nickName
            val avater = currentUserInfo?.avatarUrl
            val textItem = TextItem(
                currentUid, nickName, chatUser, it.text?.content ?: StringDecoder.decode("")
            )
            this@PrivateRoomFragment3.messageData.addItem(textItem)
        }
        // Only messages whose messageId equals callInfo's chatRoomId are handled; with no
        // callInfo, or with another id, the message is logged with both ids and dropped.
        AppEvents.messageBus.subscribe(lifecycle.coroutineScope) { data, room ->
            if (callInfo == null || data.messageId != callInfo?.chatRoomId) {
                val builder = StringBuilder()
                LogFormat.appendValue(
                    "roo(mMe)ssa*ge +cha,tro-omI.d i/s d0iff1ere2nt:3 ms4g.c5hat6roo7mId8=",
                    builder,
                    data.messageId,
                    ", p(riv)ate*Roo+mIn,fo.-cha.tRo/omI0d="
                )
                Logger.warn(logTag2, builder.append(callInfo?.chatRoomId).toString())
                return@subscribe
            } else {
                Logger.d(logTag2, StringDecoder.decode("roo(mMe)ssa*ge +msg,=") + data)
                val msg = data.message
                if (msg != null) {
                    // Only user text messages become feed items; all other types are just logged.
                    when (msg.msgType) {
                        MessageType.MSG_TYPE_USER_TEXT -> {
                            val userProfileData = msg.user?.let {
                                UserProfileData(
                                    NimChatUserInfo().fromUserInfo(it), 0
                                )
                            }
                            val uid = msg.user?.userInfo?.getUidString()
                            val nickName = msg.user?.userInfo?.nickname

                            val textItem = TextItem(
                                uid,
                                nickName,
                                userProfileData,
                                msg.text?.content ?: StringDecoder.decode("")
                            )

                            // A message counts as a guess question when its extras flag equals the
                            // guess play type's value as a string; each such message also posts a
                            // GuessQuestionEvent.
                            var isQuestion = false;
                            if (msg.extras.containsKey(StringDecoder.decode("is_(fg_)que*sti+on"))) {
                                isQuestion =
                                    msg.extras[StringDecoder.decode("is_(fg_)que*sti+on")] == FunGamePlayType.FUN_GAME_PLAY_TYPE_GUESS.value.toString();
                                if (isQuestion) {
                                    AppEventBus.post(GuessQuestionEvent())
                                }
                            }
                            // own messages are not added again, guess questions always are
                            if ((msg.user?.userInfo?.getUidString() ?: StringDecoder.decode("")) != currentUid || isQuestion) {
                                this@PrivateRoomFragment3.messageData.addItem(textItem)
                            }
                        }

                        else -> {
                            Logger.info(logTag2, StringDecoder.decode("han(del)PbR*oom+Msg, un-Kno.w m/sg:0 ") + msg)
                        }
                    }
                }
            }
        }


    }


    /**
     * Acts only on a follow (isFollowed true) and only when both presenter and imRoomInfo exist.
     * The anchor comes from userInfo if given, or else from roomParams' anchor when that anchor's
     * uid equals uid. It then puts a follow attachment (current user and anchor) into imRoomInfo
     * and passes it to the presenter.
     */
    @Throws(UnsupportedEncodingException::class)
    fun updateAnchor(uid: String?, isFollowed: Boolean, userInfo: UserInfo?) {

        if (!isFollowed) {
            return
        }

        if (presenter == null) return
        if (this.imRoomInfo == null) return

        // These defaults remain when userInfo is null and the roomParams anchor uid does not match
        // uid.
        var anchorUid: String? = StringDecoder.decode("")
        var anchorName: String? = StringDecoder.decode("")
        var anchorAvatar: String? = StringDecoder.decode("")
        if (userInfo != null) {
            anchorUid = userInfo.uid
            anchorName = userInfo.nickName
            anchorAvatar = userInfo.avatarUrl
        } else {
            val rspAnchorUid = roomParams?.anchorInfo?.uid
            if (rspAnchorUid == uid) {
                anchorUid = roomParams?.anchorInfo?.uid
                anchorName = roomParams?.anchorInfo?.nickname
                anchorAvatar = roomParams?.anchorInfo?.avatarUrl
            }
        }
        // isEmpty is true for null or empty, so a userInfo whose uid is null also ends here with
        // an error log.
        if (TextUtils.isEmpty(anchorUid)) {
            Logger.e(
                logTag2,
                LogText.concat("ign(ore)d l*ive+ fo,llo-w e.ven/t ", StringBuilder(), uid)
            )
            return
        }
        val followAttachment = FollowAttachment()
        val properties: UserProperties? = UserManager.getCurrentUserInfo()
        followAttachment.setUsers(
            properties?.uid,
            properties?.nickName,
            properties?.avatarUrl,
            anchorUid,
            anchorName,
            anchorAvatar
        )
        // The follow attachment replaces apiService, the listener is cleared and currency is reset
        // before pinning.
        this.imRoomInfo?.apply {
            apiService = followAttachment
            listener = null
            currency = StringDecoder.decode("")
        }
        // The flag is true only when roomParams exists and isRoomType1() is false; with no
        // roomParams it is false.
        presenter?.onItemPinned(this.imRoomInfo, roomParams?.isRoomType1() == false)

    }

    /**
     * Status updates carry followStatus; both event types go to updateAnchor.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Throws(UnsupportedEncodingException::class)
    fun followUpdate(userInfo: UserStatusUpdateEvent) {

        updateAnchor(userInfo.userId, userInfo.followStatus, userInfo.userInfo)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Throws(UnsupportedEncodingException::class)
    fun liveFollowUpdate(userInfo: UserStateEvent) {
        // For this event the follow decision comes from flag.
        updateAnchor(userInfo.userId, userInfo.flag, userInfo.userInfo)
    }


    /**
     * Logs the event code and room name, then passes the event on to ChatRoomManager with a
     * ModelEventLambda bound to this fragment.
     */
    override fun onComplete(event: ResultHolder<RoomState>) {
        val logMsg = StringDecoder.decode("onE(ven)t ,* ty+pe ,: ") + event.code + " " + event.value?.roomName
        Logger.info(logTag2, logMsg)

        ChatRoomManager.dispatchRoomEvent(
            event, roomParams, viewModel, ModelEventLambda(this)
        )

    }

    /**
     * After the base teardown it hands chat params for the room id to the presenter, clears
     * loggedIn and notifies the presenter with this fragment. It then removes the heartbeat
     * callback so that it cannot run after destroy.
     */
    override fun onDestroy() {
        super.onDestroy()
        Logger.d(logTag2, StringDecoder.decode("onD(est)roy"))
        presenter?.onItemInserted(
            ChatParamsBuilder(roomInfo?.chatRoomId ?: StringDecoder.decode(""))
        )
        loggedIn = false
        Logger.d(logTag2, StringDecoder.decode("onD(est)roy* ex+itC,hat-Roo.m"))
        presenter?.onListLoaded(this)
        mainHandler.removeCallbacks(heartbeatTask)

    }

    /**
     * Dismisses the loading dialog when the view goes away.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        loadingDialog?.dismiss()
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPartyRoomEvent(msg: TaggedValueC) {
        // For this code both loggedIn and countdownRunning are cleared before startCountdown is
        // called.
        if (msg.code == 77829) {
            Logger.e(logTag2, StringDecoder.decode("tak(e_m)ic_*fai+led,,sh-oul.d l/ogi0n c1hat2 ro3om 4aga5in."))
            loggedIn = false
            countdownRunning = false
            startCountdown()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRoomEvent(msg: TaggedValue) {
        when (msg.code) {
            4098 -> {
                Logger.d(logTag2, StringDecoder.decode("EVE(NT_)RE_*ENT+ER_,ROO-M h.and/leR0eEn1ter2Cha3tRo4om"))
                reenterChatRoom()
            }

            // Runs only for a usable activity and a non-empty roomNo. The report request is
            // collected in the lifecycle coroutine scope, which is cancelled when the lifecycle is
            // destroyed.
            4099 -> {
                if (!ActivityUtils.isInvalid(activity)) {
                    val roomNo = viewModel.roomNo
                    if (roomNo.length > 0) {
                        StateHolder
                            .collectIn(
                                MediaUtils.createBufferedFlow(
                                    LiveApi.getLiveRoomService().reportSpecialAction(
                                        roomNo,
                                        StringDecoder.decode("to_(cal)l")
                                    )
                                ), lifecycle.coroutineScope
                            )
                    }
                }
            }

            // Does nothing without a presenter. A missing imRoomInfo returns from the whole
            // handler. The payload must be a GiftMsgAttachment or null, or the cast throws.
            4104 -> {
                presenter?.let {
                    if (imRoomInfo == null) return
                    imRoomInfo?.listener = msg.payload as GiftMsgAttachment?
                    imRoomInfo?.currency = StringDecoder.decode("")

                    // Params are rebuilt after the listener and currency change, so that the
                    // presenter update sees them.
                    imRoomInfo?.buildParams()

                    presenter?.onItemUpdated(imRoomInfo)
                }
            }

            // Needs a non-empty chat room id and an imRoomInfo; the payload text is trimmed before
            // it is wrapped as a user text message.
            4189 -> {
                // send the entered text as a chat room message
                if (roomInfo?.chatRoomId.isNullOrEmpty()) return
                val msg = msg.payload.toString().trim()
                roomInfo?.takeIf { it.chatRoomId != null && imRoomInfo != null } ?: return

                val attachment = TextStyle(msg)
                val inputMsg = Message2(
                    msgType = MessageType.MSG_TYPE_USER_TEXT, text = attachment
                )
                // The send runs in the view model's coroutine scope, using callInfo's call id and
                // chat room id; the id falls back to 0L when there is no callInfo.
                followViewModel?.let { viewModel ->
                    val type = RoomType.ROOM_TYPE_PRIVATE
                    val roomCallId = callInfo?.roomCallId ?: StringDecoder.decode("")
                    val chatRoomId = callInfo?.chatRoomId ?: 0L
                    ViewModelScopes.scopeOf(viewModel).launch {
                        viewModel.sendMessage(
                            type,
                            roomCallId,
                            chatRoomId,
                            inputMsg
                        )
                    }
                }
            }
        }
    }
}
