package app.chatroom

import app.audio2.Logger
import app.chat.ChatParamsBuilder
import app.chat.RoomState
import app.chat.callback.ChatCallback
import app.chat.callback.ChatEntry
import app.chat.callback.ChatSessionListener
import app.chat.item.UserProfileData
import app.chatroom2.ChatRoomManager
import app.chatroom2.RoomEventListener
import app.json2.JsonUtil
import app.message2.AutoMsgAttachment
import app.message2.ContributeAttachment
import app.message2.FollowAttachment
import app.message2.GiftMessage
import app.message2.GiftMsgAttachment
import app.message2.LuckyGiftMessage
import app.message2.TypedAttachment
import app.net.result.ResultHolder
import app.text.AppHelper
import com.alnera.video.vibe.lib_commons.model.NimChatUserInfo
import com.netease.nim.base.common.NimHelper
import com.netease.nimlib.sdk.StatusCode
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder
import com.netease.nimlib.sdk.chatroom.model.ChatRoomKickOutEvent
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage
import com.netease.nimlib.sdk.chatroom.model.ChatRoomStatusChangeData
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum

/**
 * The chat room presenter that RoomDelegate wraps (ChatRoomFragment, LiveRoomController2). Worked
 * out from its callers:
 * - onDataLoaded(view) attaches the view (LiveRoomController2 passes itself before entering) and
 *   makes this the current room listener of ChatRoomManager; onListLoaded(view) detaches it.
 * - onItemRead(params) enters the room params.sdkType (LiveRoomController2.enterChatRoom,
 *   ChatRoomFragment.enterChatRoom), onItemInserted(params) leaves it (exitChatRoom).
 * - the remaining entry callbacks each send their own attachment field of the params, as
 *   ChatFragment and PrivateRoomFragment3 call them: onItemPinned the follow (apiService; its flag
 *   is the SDK's resend flag), onItemUpdated the gift (listener), onItemLongClicked the lucky-gift
 *   notice (callback), onItemSelected the invite (sessionProvider), onItemDeleted the voice invite
 *   (client), onItemRecalled the action (session), onItemClicked the text.
 * Results reach the view as ResultHolder<RoomState> with the codes its implementations read: 1
 * enter, 2 exit, 3 send (value kind 1 text, 2 gift), 4 a room message, 5 kicked out, 7 the room was
 * entered already. Successes go to onFailure, SDK failure codes to onStart3, exceptions to
 * onSuccess2, room messages and kick-outs to onComplete (ChatRoomManager.dispatchRoomEvent), as
 * ChatRoomFragment and LiveRoomController2 handle them.
 */
class ChatRoomController : ChatSessionListener<RoomState, ChatParamsBuilder>, RoomEventListener {

    /** The attached view; null while detached. */
    var listener: ChatCallback<RoomState>? = null

    /** Kind of the message being sent, reported in the RoomState of its send result. */
    var pendingType: Int = 0

    /** The room entered last. */
    private var roomId: String? = null

    /**
     * The send outcome handlers: SendFailureHandler and SendExceptionHandler report code 3, and
     * success reports through RetryAction. FailureCallback and ExceptionCallback forward to it.
     */
    val callbackLazy: RequestCallbackWrapper2 by lazy {
        RequestCallbackWrapper2(RetryAction(this), SendFailureHandler(this), SendExceptionHandler(this))
    }

    override fun onDataLoaded(callback: ChatCallback<RoomState>) {
        listener = callback
        ChatRoomManager.handleCallbackRelease(this, false)
        ChatRoomManager.registerObservers(true)
    }

    override fun onListLoaded(callback: ChatCallback<RoomState>) {
        if (listener === callback) {
            listener = null
        }
        ChatRoomManager.handleCallbackRelease(this, true)
    }

    override fun resolveItem(params: ChatParamsBuilder): ChatEntry = params

    override fun onItemRead(u: ChatParamsBuilder) {
        roomId = u.sdkType
        val data = EnterChatRoomData(u.sdkType)
        data.nick = u.orderId
        data.avatar = u.token
        data.extension = u.params
        // Any type other than 1 (game) and 2 (global) is a regular room for ChatRoomManager.
        ChatRoomManager.enterRoom(data, 0)
    }

    override fun onItemInserted(u: ChatParamsBuilder) {
        ChatRoomManager.exitRoom(u.sdkType)
        if (roomId == u.sdkType) {
            roomId = null
        }
        val holder = ResultHolder<RoomState>()
        holder.code = 2
        listener?.onFailure(holder)
    }

    override fun onItemPinned(u: ChatParamsBuilder, z: Boolean) {
        send(u, z, u.apiService)
    }

    override fun onItemUpdated(v: ChatParamsBuilder) {
        send(v, false, v.listener)
    }

    override fun onItemClicked(item: ChatParamsBuilder) {
        send(item, false, null)
    }

    override fun onItemLongClicked(item: ChatParamsBuilder) {
        send(item, false, item.callback)
    }

    override fun onItemSelected(u: ChatParamsBuilder) {
        send(u, false, u.sessionProvider)
    }

    override fun onItemDeleted(u: ChatParamsBuilder) {
        send(u, false, u.client)
    }

    override fun onItemRecalled(u: ChatParamsBuilder) {
        send(u, false, u.session)
    }

    /**
     * Sends the attachment of the entry that was called to the params' room, with the params'
     * user_info extension rebuilt first: each entry sends its own field of the shared params, as
     * ChatFragment sets one field before each (follow, gift, notice, invite, voice invite, action)
     * and leaves the others as they were. The text entry passes none and sends the text (currency,
     * which ChatFragment fills with the typed text on room event 4101 and clears for attachments)
     * as a text message of kind 1; with neither, nothing is sent.
     */
    private fun send(params: ChatParamsBuilder, resend: Boolean, attachment: TypedAttachment?) {
        if (attachment == null && params.currency.isEmpty()) {
            Logger.warn(AppHelper.removeMarkers("Nim(Cha)tRo*om"), AppHelper.removeMarkers("sen(dCh)atR*oom+Mes,sag-e") + params.sdkType)
            return
        }
        pendingType = if (attachment != null) kindOf(attachment) else 1
        params.buildParams()
        val message = if (attachment != null) {
            ChatRoomMessageBuilder.createChatRoomCustomMessage(params.sdkType, attachment)
        } else {
            ChatRoomMessageBuilder.createChatRoomTextMessage(params.sdkType, params.currency)
        }
        message.remoteExtension = params.params
        NimHelper.chatRoomService()?.sendMessage(message, resend)
            ?.setCallback(RequestCallbackWrapper2(SuccessAction(this, message), FailureCallback(this), ExceptionCallback(this)))
    }

    /** Reports a finished send: code 3 with the kind that was sent. */
    fun sendSuccessEvent() {
        val holder = ResultHolder<RoomState>()
        holder.code = 3
        holder.value = RoomState(pendingType)
        listener?.onFailure(holder)
    }

    override fun onRoomEvent(
        i: Int,
        th: Throwable?,
        chatRoomMessage: ChatRoomMessage?,
        i2: Int,
        chatRoomKickOutEvent: ChatRoomKickOutEvent?,
        enterChatRoomResultData: EnterChatRoomResultData?
    ) {
        val view = listener ?: return
        // i2 is what happened (EnterRoomCallback, KickOutHandler, ChatMessageHandler): 0 a message,
        // or with no message ChatRoomManager's code 5 for a room entered already, 1 a kick-out,
        // 2 entered, 3 a failure code i, 4 an exception.
        when (i2) {
            0 -> {
                if (chatRoomMessage != null) {
                    val state = toRoomState(chatRoomMessage) ?: return
                    val holder = ResultHolder<RoomState>()
                    holder.code = 4
                    holder.value = state
                    view.onComplete(holder)
                } else if (enterChatRoomResultData != null && i == 5) {
                    val holder = ResultHolder<RoomState>()
                    holder.code = 7
                    view.onFailure(holder)
                }
            }
            1 -> {
                val holder = ResultHolder<RoomState>()
                holder.code = 5
                holder.message = chatRoomKickOutEvent?.reason?.name
                view.onComplete(holder)
            }
            2 -> {
                val holder = ResultHolder<RoomState>()
                holder.code = 1
                view.onFailure(holder)
            }
            3 -> {
                val holder = ResultHolder<RoomState>()
                holder.code = 1
                holder.subCode = i
                holder.message = AppHelper.removeMarkers("ent(er )cha*t r+oom, fa-il")
                view.onStart3(holder)
            }
            4 -> {
                view.onSuccess2(createErrorEvent(1, th?.message, th))
            }
        }
    }

    override fun onStatusChanged(chatRoomStatusChangeData: ChatRoomStatusChangeData?) {
        val data = chatRoomStatusChangeData ?: return
        listener?.onStatusChanged(data.roomId, data.status == StatusCode.LOGINED)
    }

    /**
     * A received message as the RoomState ChatRoomManager.dispatchRoomEvent reads: a text is kind
     * 1 with its content in code; an attachment goes in the RoomState field of its type under the
     * kind that reads that field. roomName is the sender's account, title its nick, sessionState
     * the sender's user_info extension. Other messages give null and are not handed on.
     */
    private fun toRoomState(message: ChatRoomMessage): RoomState? {
        val state: RoomState
        if (message.msgType == MsgTypeEnum.text) {
            state = RoomState(1)
            state.code = message.content ?: AppHelper.removeMarkers("")
        } else {
            val attachment = message.attachment as? TypedAttachment ?: return null
            state = RoomState(kindOf(attachment))
            when (attachment) {
                is GiftMsgAttachment -> state.setPrize(attachment)
                is FollowAttachment -> state.setConfig(attachment)
                is GiftMessage -> state.setMembers(attachment)
                is ContributeAttachment -> state.setDialog(attachment)
                is LuckyGiftMessage -> state.setFilter(attachment)
                is AutoMsgAttachment -> state.setNotice(attachment)
                else -> return null
            }
        }
        state.setRoomName(message.fromAccount ?: AppHelper.removeMarkers(""))
        state.setTitle(message.fromNick ?: AppHelper.removeMarkers(""))
        val extension = message.remoteExtension
        val userJson = extension?.get(AppHelper.removeMarkers("use(r_i)nfo")) as? String
        val profile = UserProfileData(JsonUtil.fromJsonString(NimChatUserInfo::class.java, userJson), 0)
        profile.setExtras(extension)
        state.setSessionState(profile)
        return state
    }

    companion object {
        /** A result with the code, message and throwable of a failed operation. */
        @JvmStatic
        fun createErrorEvent(code: Int, message: String?, error: Throwable?): ResultHolder<RoomState> {
            val holder = ResultHolder<RoomState>()
            holder.code = code
            holder.message = message
            holder.error = error
            return holder
        }

        /**
         * The RoomState kind that ChatRoomManager.dispatchRoomEvent reads each attachment under:
         * gift 2, follow 6, GiftMessage 8, ContributeAttachment 9, AutoMsgAttachment 27,
         * LuckyGiftMessage 37; any other attachment keeps its own wire type.
         */
        @JvmStatic
        fun kindOf(attachment: TypedAttachment): Int = when (attachment) {
            is GiftMsgAttachment -> 2
            is FollowAttachment -> 6
            is GiftMessage -> 8
            is ContributeAttachment -> 9
            is AutoMsgAttachment -> 27
            is LuckyGiftMessage -> 37
            else -> attachment.type
        }
    }
}
