/*
 * Keeps one process-wide record of the NIM chat rooms the app has entered and routes room traffic
 * to the UI. enterRoom and exitRoom call the SDK chat room service and keep enteredRooms,
 * roomEntered and messageQueue in step. An ordinary entry first makes exitOtherRooms leave every
 * other room. Calls made before NimSdkInitGate is ready are deferred through runWhenReady
 * (enterRoom, registerObservers) or dropped (exitRoom). registerObservers attaches or detaches
 * three lazily built SDK observers, and dispatchRoomEvent turns a ResultHolder<RoomState> into a
 * chat list item plus an action code for the caller's callback.
 */
package app.chatroom2

import app.analytics2.EventRecord
import androidx.appcompat.app.EW
import androidx.appcompat.widget.K3
import app.call2.RefreshWantGiftEvent
import app.chat.RoomState
import adapter.ListItem
import app.chat.item.ActivityItem
import app.chat.item.AvatarItem
import app.chat.item.BadgeItem
import app.chat.item.BannerItem
import app.chat.item.CaptionItem
import app.chat.item.CoverItem
import app.chat.item.FileItem
import app.chat.item.FooterItem
import app.chat.item.GameItem
import app.chat.item.HintItem
import app.chat.item.ImageItem
import app.chat.item.MicWayItem
import app.chat.item.IntimacyItem
import app.chat.item.InviteItem
import app.chat.item.MemberItem
import app.chat.item.MenuItem2
import app.chat.item.NoticeItem
import app.chat.item.ProfileHeaderItem
import app.chat.item.ReadOnlyItem
import app.chat.item.RedPacketItem
import app.chat.item.ReplyItem
import app.chat.item.RichTextItem
import app.chat.item.SectionItem
import app.chat.item.ShareItem
import app.chat.item.SystemMessageItem
import app.chat.item.TagItem
import app.chat.item.TextItem
import app.chat.item.TipItem
import app.chat.item.TitleItem
import com.alnera.video.vibe.R
import com.alnera.video.vibe.live.base_comm.BaseRoomParams
import com.netease.nim.base.common.NimHelper
import com.netease.nim.base.common.NimSdkInitGate
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage
import com.netease.nimlib.sdk.chatroom.model.ChatRoomStatusChangeData
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData
import app.audio2.Logger
import app.audio2.ResourceUtils
import app.logging.LogFormatter as ExceptionLogHelper
import app.live.message.NotificationCmdAck as CodedEvent
import app.eventbus.EventBus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import app.jsbridge.commands.BridgeLogHelper
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import app.model3.TaggedValue
import kotlinx.coroutines.SupervisorJob
import app.chatroom3.LiveRoomReporter
import app.net.result.ResultHolder
import app.log.LogFormat as MessageLogHelper
import app.shim.ServiceLoaderUtils
import app.game.ChatRoomListener
import app.crash.launch.TextBuilders
import app.text.AppHelper
import app.strings.StringUtils2
import app.log3.FlagDefaults
import app.user.UserManager
import app.viewmodel.LiveRoomViewModel
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentLinkedQueue

/**
 * All state lives in this one object, so every caller shares the same room map, message queue and
 * listener fields.
 */
object ChatRoomManager {
    /**
     * limitedParallelism(1) runs this scope's coroutines one at a time on the default dispatcher.
     * SupervisorJob keeps one failed child from cancelling the others. The handler logs uncaught
     * exceptions from launched coroutines instead of letting them propagate.
     */
    @JvmField
    val scope = CoroutineScope(
        Dispatchers.Default.limitedParallelism(1) + CoroutineExceptionHandler { _, e ->
            BridgeLogHelper.logError(
                "msg( se)nd *err+or ",
                StringBuilder(),
                e,
                Logger,
                AppHelper.removeMarkers("xhs(-Ch)atR*oom+Man,age-r")
            )
        } + SupervisorJob()
    )
    /**
     * Emptied by every exitRoom call that gets past the SDK readiness check, whatever room id it
     * was given.
     */
    @JvmField
    val messageQueue = ConcurrentLinkedQueue<ChatRoomMessage>()
    /**
     * Maps a room id to the SDK result for each room treated as entered. enterRoom reads it to
     * skip a second entry, exitRoom removes an id, and exitOtherRooms walks it.
     */
    @JvmField
    val enteredRooms = ConcurrentHashMap<String, EnterChatRoomResultData>()
    /**
     * Reset to false when exitRoom removes a known room.
     */
    @JvmField
    var roomEntered = false
    /**
     * The listener that enterRoom tells about an already-entered room through event 5;
     * handleCallbackRelease sets and clears it here.
     */
    @JvmField
    var currentRoom: RoomEventListener? = null
    @JvmField
    var sessionState: ChatRoomListener? = null
    @JvmField
    var currentCallback: Job? = null
    @JvmField
    var pendingRoom: RoomEventListener? = null
    /**
     * Its factory object builds it on first use, so one callback instance is reused for every
     * enterChatRoom call.
     */
    @JvmField
    val enterCallback = lazy(EnterRoomCallbackFactory)
    /**
     * This and the two observers below are lazy singletons. registerObservers passes the same
     * instance when enabling and when disabling, so an unregister targets the object that was
     * registered.
     */
    @JvmField
    val receiveMessageObserver = lazy(ReceiveMessageObserverFactory)
    @JvmField
    val kickOutObserver = lazy(KickOutObserverFactory)
    @JvmField
    val onlineStatusObserver = lazy(OnlineStatusObserverFactory)

    /**
     * Enters a room through the SDK, and type chooses the path. Types 1 and 2 go straight to
     * enterChatRoom, while any other type first checks enteredRooms and leaves other rooms.
     * Exceptions are logged and swallowed, so the caller gets no failure signal from here.
     */
    @JvmStatic
    fun enterRoom(enterData: EnterChatRoomData, type: Int) {
        // If the SDK is not ready, the whole call is queued with the same arguments to run once it
        // is ready, and nothing else happens now.
        if (!NimSdkInitGate.INSTANCE.isReady()) {
            NimSdkInitGate.INSTANCE.runWhenReady { enterRoom(enterData, type) }
            return
        }
        try {
            val roomId = enterData.roomId
            // Types 1 and 2 only log, with the label picked by type == 1. They skip both the
            // duplicate check and exitOtherRooms, so they can sit alongside other entered rooms.
            if (type == 1 || type == 2) {
                Logger.info(
                    AppHelper.removeMarkers("xhs(-Ch)atR*oom+Man,age-r"),
                    AppHelper.removeMarkers("ent(er ") +
                        AppHelper.removeMarkers(if (type == 1) "gam(e" else "glo(bal") +
                        AppHelper.removeMarkers(" ch(at )roo*m=") + roomId
                )
            } else {
                val existingEntry = enteredRooms[roomId]
                // An id already present means the room counts as entered. The current listener
                // gets event 5 with the stored result, and the SDK is not asked again.
                if (existingEntry != null) {
                    Logger.info(
                        AppHelper.removeMarkers("xhs(-Ch)atR*oom+Man,age-r"),
                        AppHelper.removeMarkers("has( en)ter* ch+at ,roo-m=") + roomId
                    )
                    currentRoom?.onRoomEvent(5, null, null, 0, null, existingEntry)
                    return
                } else {
                    // Example: with room A in enteredRooms, a request for room B exits A first and
                    // only then asks the SDK for B.
                    exitOtherRooms(roomId)
                    Logger.info(
                        AppHelper.removeMarkers("xhs(-Ch)atR*oom+Man,age-r"),
                        AppHelper.removeMarkers("ent(er )roo*m ") + enterData.roomId
                    )
                }
            }
            // If either SDK accessor returns null, the request is skipped without any log.
            // Otherwise the shared lazy callback receives the result.
            NimHelper.chatRoomService()?.enterChatRoom(enterData)?.setCallback(enterCallback.value)
        } catch (e: Exception) {
            ExceptionLogHelper.logException(
                "e=",
                StringBuilder(),
                e,
                Logger,
                AppHelper.removeMarkers("xhs(-Ch)atR*oom+Man,age-r")
            )
        }
    }

    /**
     * Exits every entered room except the one whose id equals s, logging each exit. exitRoom
     * removes entries from enteredRooms during this loop, and ConcurrentHashMap iteration
     * tolerates that without a ConcurrentModificationException.
     */
    @JvmStatic
    fun exitOtherRooms(s: String?) {
        for ((roomId, entry) in enteredRooms) {
            if (entry == null) {
                continue
            } else if (roomId == s) {
                // The room about to be entered is kept.
                continue
            } else {
                exitRoom(roomId)
                val tag = AppHelper.removeMarkers("xhs(-Ch)atR*oom+Man,age-r")
                MessageLogHelper.appendAndLog(
                    StringBuilder().append(AppHelper.removeMarkers("ent(er )roo*m ")).append(s)
                        .append(AppHelper.removeMarkers(" ex(it )roo*m ")),
                    roomId,
                    tag
                )
            }
        }
    }

    /**
     * Reports a room login status change as a chat room analytics event carrying the status name,
     * room id and code i. It then logs the same three values at error level.
     */
    @JvmStatic
    fun logLoginStatus(data: ChatRoomStatusChangeData, i: Int) {
        val s = data.roomId.toString()
        val s1 = data.status.name
        val eventRecord = EventRecord(AppHelper.removeMarkers("cha(t_r)oom*_lo+gin"))
        EW.qD("sta(tus", eventRecord, s1, "roo(m_i)d", s)
        eventRecord.putParam(AppHelper.removeMarkers("cod(e"), i.toString())
        FlagDefaults.FlagDefaultsHelper.dispatchWithDefaults(eventRecord, false, 3)
        val tag = AppHelper.removeMarkers("xhs(-Ch)atR*oom+Man,age-r")
        val builder = StringBuilder()
        TextBuilders.appendLabeled("nim( lo)gin* st+atu,s=", builder, s1, ",ro(om_)id=", s)
        Logger.e(tag, builder.append(AppHelper.removeMarkers(",co(de=")).append(i).toString())
    }

    /**
     * Leaves room s if enteredRooms holds it. Before the SDK is ready this returns at once,
     * without deferring the call as enterRoom does.
     */
    @JvmStatic
    fun exitRoom(s: String?) {
        if (!NimSdkInitGate.INSTANCE.isReady()) {
            return
        }
        // The queue is cleared before the id is checked, so even a null, empty or unknown id drops
        // every queued message.
        messageQueue.clear()
        // A null or empty id skips straight to the final error log.
        if (s != null && s.length != 0) {
            try {
                val rooms = enteredRooms
                val innerEntry = rooms[s]
                // The map removal and the roomEntered reset happen before the SDK exit call. Local
                // state therefore treats the room as gone even if exitChatRoom throws.
                if (innerEntry != null) {
                    rooms.remove(s)
                    roomEntered = false
                    NimHelper.chatRoomService()?.exitChatRoom(s)
                    Logger.info(
                        AppHelper.removeMarkers("xhs(-Ch)atR*oom+Man,age-r"),
                        AppHelper.removeMarkers("exi(st )cha*t r+oom,=") + s
                    )
                    return
                }
            } catch (e: Exception) {
                // After an exception is logged, control also falls through to the unknown-room log
                // below.
                Logger.e(
                    AppHelper.removeMarkers("xhs(-Ch)atR*oom+Man,age-r"),
                    AppHelper.removeMarkers("exi(t r)oom* er+ror, ") + s + AppHelper.removeMarkers(",e:") + e
                )
            }
            // Reached when the id is not in enteredRooms or when the exit attempt threw.
            Logger.e(
                AppHelper.removeMarkers("xhs(-Ch)atR*oom+Man,age-r"),
                AppHelper.removeMarkers("un (exi)st *cha+t r,oom-=") + s
            )
            return
        }
        Logger.e(
            AppHelper.removeMarkers("xhs(-Ch)atR*oom+Man,age-r"),
            AppHelper.removeMarkers("cha(t r)oom* id+ em,pty- or. nu/ll")
        )
    }

    // Code 4 carries a room event whose kind selects the chat item handed to the callback.
    @JvmStatic
    fun dispatchRoomEvent(holder: ResultHolder<RoomState>, que: BaseRoomParams?, messageDTO: LiveRoomViewModel?, callback: Function3<Int, ListItem?, RoomState?, Unit>) {
        // Only result codes 4 and 5 do anything. Code 5 forwards the value with action 2 and no
        // item, and every other code is ignored.
        when (holder.code) {
            4 -> {
                val state = holder.value as RoomState?
                val kind = state?.kind
                Logger.info(
                    AppHelper.removeMarkers("xhs(-Ch)atR*oom+Man,age-r"),
                    AppHelper.removeMarkers("han(dle)rCh*atR+oom,Eve-nt ., t/ype0 : ") + kind + " "
                )
                // Most kinds build one item and call back with action 0. Kind 3 uses 1, and kinds
                // 4, 5 and 14 use 3, 4 and 5 with no item. Kinds 10, 18, 19 and 28 never call
                // back, and unlisted kinds return silently.
                when (kind) {
                    1 -> {
                        // Kinds 1, 7, 26, 29, 30, 34, 40 and 45 always call back once the state is
                        // non-null. Most other item kinds also need their source field to be
                        // non-null.
                        val textState = holder.value as RoomState?
                        if (textState != null) {
                            val item = TextItem(textState.roomName, textState.title, textState.sessionState, textState.code)
                            callback.invoke(0, item, holder.value)
                        }
                    }
                    34 -> {
                        val readOnlyState = holder.value as RoomState?
                        if (readOnlyState != null) {
                            val item = ReadOnlyItem(readOnlyState.roomName, readOnlyState.title, readOnlyState.sessionState)
                            callback.invoke(0, item, holder.value)
                        }
                    }
                    2 -> {
                        val seatState = holder.value as RoomState?
                        if (seatState != null) {
                            // The side events fire only when muted is exactly false, so null or
                            // true skips them. The rich text item is delivered either way. The
                            // want-gift refresh carries the params' live room id, or null when no
                            // params were passed.
                            if (seatState.muted == false) {
                                EventBus.post(TaggedValue(4105, seatState.prize))
                                EventBus.post(CodedEvent(8196, seatState.prize))
                                var roomId: String? = null
                                if (que != null) {
                                    roomId = que.liveRoomId
                                }
                                EventBus.post(RefreshWantGiftEvent(roomId))
                            }
                            val item = RichTextItem(seatState.roomName, seatState.title, seatState.sessionState, seatState.prize)
                            callback.invoke(0, item, holder.value)
                        }
                    }
                    3 -> {
                        val systemState = holder.value as RoomState?
                        if (systemState != null) {
                            val properties = UserManager.getUserProperties()
                            val utype = properties?.utype ?: AppHelper.removeMarkers("")
                            // Category "all" reaches every user. Any other category, including
                            // null, must contain the user's utype as judged by
                            // StringUtils2.contains, or the message is dropped before the item is
                            // built.
                            if (systemState.category != "all") {
                                val filter = systemState.category
                                if (filter == null || !StringUtils2.contains(filter, utype, false)) {
                                    return
                                }
                            }
                            val welcomeState = holder.value as RoomState?
                            if (welcomeState != null) {
                                val item = SystemMessageItem(welcomeState.roomName, welcomeState.title, welcomeState.sessionState, welcomeState.welcome)
                                callback.invoke(1, item, holder.value)
                            }
                        }
                    }
                    4 -> {
                        EventBus.post(TaggedValue(4135, holder.value))
                        callback.invoke(3, null, holder.value)
                    }
                    5 -> {
                        callback.invoke(4, null, holder.value)
                    }
                    6 -> {
                        val memberState = holder.value as RoomState?
                        if (memberState != null) {
                            val config = memberState.config
                            val item = MemberItem(memberState.roomName, memberState.title, memberState.sessionState, config)
                            // In rooms where isRoomType1() holds, the member item reaches only a
                            // user whose uid equals the config's target user id or its userId. In
                            // all other rooms it is delivered whenever the state is non-null.
                            if (que != null && que.isRoomType1()) {
                                if (UserManager.currentUid() != config?.getTargetUserId() &&
                                    UserManager.currentUid() != config?.userId
                                ) {
                                    return
                                }
                            }
                            callback.invoke(0, item, holder.value)
                        }
                    }
                    7 -> {
                        val fileState = holder.value as RoomState?
                        if (fileState != null) {
                            val item = FileItem(fileState.roomName, fileState.title, fileState.sessionState, fileState.code)
                            callback.invoke(0, item, holder.value)
                        }
                    }
                    8 -> {
                        val shareState = holder.value as RoomState?
                        if (shareState != null) {
                            val share = shareState.members
                            val item = ShareItem(share)
                            // A null share drops the event. A private share is delivered only when
                            // ServiceLoaderUtils.matchesName accepts its userId, and a public one
                            // always is.
                            if (share != null) {
                                if (share.isPrivate()) {
                                    if (ServiceLoaderUtils.matchesName(UserManager, share.userId)) {
                                        callback.invoke(0, item, holder.value)
                                    }
                                } else {
                                    callback.invoke(0, item, holder.value)
                                }
                            }
                        }
                    }
                    9 -> {
                        val packetState = holder.value as RoomState?
                        if (packetState != null) {
                            // Kinds 9, 11, 12, 13, 16, 21, 22, 23, 27 and 37 share one rule: build
                            // the item from a single field and call back only when that field is
                            // non-null.
                            val packet = packetState.dialog
                            val item = RedPacketItem(packet)
                            if (packet != null) {
                                callback.invoke(0, item, holder.value)
                            }
                        }
                    }
                    37 -> {
                        val activityState = holder.value as RoomState?
                        if (activityState != null) {
                            val packet = activityState.filter
                            val item = ActivityItem(packet)
                            if (packet != null) {
                                callback.invoke(0, item, holder.value)
                            }
                        }
                    }
                    10 -> {
                        holder.value as RoomState?
                    }
                    11 -> {
                        val noticeState = holder.value as RoomState?
                        if (noticeState != null) {
                            val taskListener = noticeState.listener
                            val item = NoticeItem(taskListener)
                            if (taskListener != null) {
                                callback.invoke(0, item, holder.value)
                            }
                        }
                    }
                    12 -> {
                        val tipState = holder.value as RoomState?
                        if (tipState != null) {
                            val tip = tipState.summary
                            val item = CaptionItem(tip)
                            if (tip != null) {
                                callback.invoke(0, item, holder.value)
                            }
                        }
                    }
                    13 -> {
                        val panelState = holder.value as RoomState?
                        if (panelState != null) {
                            val panel = panelState.panel
                            val item = ReplyItem(panel)
                            if (panel != null) {
                                callback.invoke(0, item, holder.value)
                            }
                        }
                    }
                    14 -> {
                        callback.invoke(5, null, holder.value)
                    }
                    28 -> {
                        Logger.info(
                            AppHelper.removeMarkers("xhs(-Ch)atR*oom+Man,age-r"),
                            AppHelper.removeMarkers("dq-(mic),re*cei+ved, fo-rce. up/dat0e s1eat2,30302")
                        )
                        K3.up(4178, null)
                    }
                    18 -> {
                        val anchorState = holder.value as RoomState?
                        if (anchorState != null) {
                            val anchor = anchorState.messageObserver
                            if (anchor != null) {
                                // Posts the anchor on the bus unless matchesName accepts its uid;
                                // this kind never produces a list item.
                                val uid = anchor.uid
                                if (!ServiceLoaderUtils.matchesName(UserManager, uid)) {
                                    EventBus.post(TaggedValue(4151, anchor))
                                }
                            }
                        }
                    }
                    16 -> {
                        val gameState = holder.value as RoomState?
                        if (gameState != null) {
                            val gameInfo = gameState.gameInfo
                            val item = GameItem(gameInfo)
                            if (gameInfo != null) {
                                callback.invoke(0, item, holder.value)
                            }
                        }
                    }
                    19 -> {
                        K3.up(4155, null)
                    }
                    21 -> {
                        val titleState = holder.value as RoomState?
                        if (titleState != null) {
                            val description = titleState.description
                            val item = TitleItem(description)
                            if (description != null) {
                                callback.invoke(0, item, holder.value)
                            }
                        }
                    }
                    22 -> {
                        val badgeState = holder.value as RoomState?
                        if (badgeState != null) {
                            val queue = badgeState.queue
                            val item = BadgeItem(queue)
                            if (queue != null) {
                                callback.invoke(0, item, holder.value)
                            }
                        }
                    }
                    23 -> {
                        val sectionState = holder.value as RoomState?
                        if (sectionState != null) {
                            val subtitle = sectionState.subtitle
                            val item = SectionItem(subtitle)
                            if (subtitle != null) {
                                callback.invoke(0, item, holder.value)
                            }
                        }
                    }
                    26 -> {
                        val hintState = holder.value as RoomState?
                        if (hintState != null) {
                            // The format argument is the wallet uid, with a fallback when the
                            // wallet or uid is null, so this kind is always delivered for a
                            // non-null state.
                            val args = arrayOfNulls<Any>(1)
                            val uid = hintState.wallet?.getUid()
                            args[0] = uid ?: AppHelper.removeMarkers("")
                            val formattedString = ResourceUtils.getFormattedString(R.string.f_q, *args)
                            val item = HintItem(formattedString)
                            callback.invoke(0, item, holder.value)
                        }
                    }
                    25 -> {
                        // Only a host or manager, as reported by the view model, receives this
                        // item, and a null view model drops it. Missing balance fields fall back
                        // to defaults, with level defaulting to 0.
                        if (messageDTO != null && messageDTO.isHostOrManager) {
                            val profileState = holder.value as RoomState?
                            if (profileState != null) {
                                val nickname = profileState.balance?.getNickname() ?: AppHelper.removeMarkers("")
                                val uid = profileState.balance?.getUid() ?: AppHelper.removeMarkers("")
                                val level = profileState.balance?.getLevel() ?: 0
                                val utype = profileState.balance?.getUtype() ?: AppHelper.removeMarkers("")
                                val intimacyRelationInfo = profileState.sessionState?.intimacyInfo
                                val item = ProfileHeaderItem(nickname, uid, level, utype, intimacyRelationInfo, 16)
                                callback.invoke(0, item, holder.value)
                            }
                        }
                    }
                    27 -> {
                        val intimacyState = holder.value as RoomState?
                        if (intimacyState != null) {
                            val relation = intimacyState.notice
                            val intimacyRelationInfo = intimacyState.sessionState?.intimacyInfo
                            val item = IntimacyItem(relation, intimacyRelationInfo)
                            if (relation != null) {
                                callback.invoke(0, item, holder.value)
                            }
                        }
                    }
                    43 -> {
                        val taskState = holder.value as RoomState?
                        if (taskState != null) {
                            val taskInfo = taskState.panel
                            val item = ReplyItem(taskInfo)
                            if (taskInfo != null) {
                                val uid = taskInfo.nickName
                                // Precedence groups this as matchesName(...) || (que != null &&
                                // que.isAnchor()). An anchor therefore gets every task item with a
                                // non-null panel, and other users only those whose nickName
                                // matches.
                                if (ServiceLoaderUtils.matchesName(UserManager, uid) || que != null && que.isAnchor()) {
                                    callback.invoke(0, item, holder.value)
                                }
                            }
                        }
                    }
                    44 -> {
                        val rewardState = holder.value as RoomState?
                        if (rewardState != null) {
                            val rewardInfo = rewardState.callback
                            val item = FooterItem(rewardInfo)
                            if (rewardInfo != null) {
                                val uid = rewardInfo.selfName
                                // Delivered only when matchesName accepts the reward's selfName.
                                if (ServiceLoaderUtils.matchesName(UserManager, uid)) {
                                    callback.invoke(0, item, holder.value)
                                }
                            }
                        }
                    }
                    29 -> {
                        val micState = holder.value as RoomState?
                        if (micState != null) {
                            val userName = micState.micInfo?.getWayLabel()
                            val formattedString = ResourceUtils.getFormattedString(R.string.fgb, userName ?: AppHelper.removeMarkers(""))
                            val item = MicWayItem(formattedString)
                            callback.invoke(0, item, holder.value)
                        }
                    }
                    30 -> {
                        val luckyState = holder.value as RoomState?
                        if (luckyState != null) {
                            val item = BannerItem(luckyState.lucky)
                            callback.invoke(0, item, holder.value)
                        }
                    }
                    38 -> {
                        val inviteState = holder.value as RoomState?
                        if (inviteState != null) {
                            val game = inviteState.gift
                            val item = InviteItem(game)
                            // Needs a non-null gift for which showsAtPrimaryPosition() is true; if
                            // either check fails, the invite is dropped.
                            if (game != null && game.showsAtPrimaryPosition()) {
                                callback.invoke(0, item, holder.value)
                            }
                        }
                    }
                    40 -> {
                        val ownerState = holder.value as RoomState?
                        if (ownerState != null) {
                            val item = AvatarItem(ownerState.owner)
                            callback.invoke(0, item, holder.value)
                        }
                    }
                    41 -> {
                        val menuState = holder.value as RoomState?
                        var menuItem: MenuItem2? = null
                        // Unlike the other item kinds, a null state still triggers the callback,
                        // with a null item.
                        if (menuState != null) {
                            menuItem = MenuItem2(menuState.roomInfo)
                        }
                        callback.invoke(0, menuItem, holder.value)
                    }
                    42 -> {
                        val rankState = holder.value as RoomState?
                        if (rankState != null) {
                            val rank = rankState.rank
                            val item = TagItem(rank)
                            val liveId = rank?.liveInfo?.liveId
                            // Delivered only when the rank's live id equals
                            // LiveRoomReporter.liveId. With a null rank or liveInfo the left side
                            // is null, so the item passes only if the reporter's id is null too.
                            if (liveId == LiveRoomReporter.liveId) {
                                callback.invoke(0, item, holder.value)
                            }
                        }
                    }
                    45 -> {
                        val coverState = holder.value as RoomState?
                        if (coverState != null) {
                            val item = CoverItem(coverState.status)
                            callback.invoke(0, item, holder.value)
                        }
                    }
                    else -> {
                        return
                    }
                }
            }
            5 -> {
                callback.invoke(2, null, holder.value)
            }
            else -> {
                return
            }
        }
    }

    /**
     * Sets currentRoom when release is false. On release it clears the field only if listener is
     * the stored one, so a late release from a replaced listener leaves the newer listener in
     * place.
     */
    @JvmStatic
    fun handleCallbackRelease(listener: RoomEventListener?, release: Boolean) {
        Logger.d(
            AppHelper.removeMarkers("xhs(-Ch)atR*oom+Man,age-r"),
            AppHelper.removeMarkers("msg( ca)llb*ack+ ") + listener + AppHelper.removeMarkers(" re(lea)se=") + release
        )
        if (release) {
            val room = currentRoom
            if (room == listener) {
                currentRoom = null
            }
        } else {
            currentRoom = listener
        }
    }

    /**
     * Registers the message, kick-out and online-status observers with the SDK when enable is true
     * and unregisters them when it is false. Before the SDK is ready, the call is deferred with
     * the same flag.
     */
    @JvmStatic
    fun registerObservers(enable: Boolean) {
        if (!NimSdkInitGate.INSTANCE.isReady()) {
            NimSdkInitGate.INSTANCE.runWhenReady { registerObservers(enable) }
            return
        }
        // A null observer service skips each registration without any log.
        NimHelper.chatRoomServiceObserver()?.observeReceiveMessage(receiveMessageObserver.value, enable)
        NimHelper.chatRoomServiceObserver()?.observeKickOutEvent(kickOutObserver.value, enable)
        NimHelper.chatRoomServiceObserver()?.observeOnlineStatus(onlineStatusObserver.value, enable)
    }
}
