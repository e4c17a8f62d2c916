/*
 * Builds peer-to-peer custom call messages for the signed-in user, sends them through the message
 * service, and turns action-3 messages into local tip messages. sendCall and sendCallWithTag both
 * lead into sendCallMessage. It validates its input, fills a CallMessage attachment and picks the
 * recipient, then continues on a GlobalScope coroutine that creates the local tip, reports an
 * attempt event, waits for the SDK gate when needed and sends. sendGeneratedMessage builds the tip
 * from the sent message, lets each ordinary channel through once via the shared sentChannelIds
 * list, saves the tip locally and posts a MessageUpdateEvent. Outcomes surface as log lines,
 * EventRecord reports, the optional callback and, for one exception text, a message shown through
 * LiveRoomController.
 */
package app.call6

import android.os.Process
import app.analytics2.EventRecord
import app.audio2.Logger
import app.audio2.ViewTypeChecker
import app.call3.AppState
import app.chat.events.MessageUpdateEvent
import app.coroutine.intrinsics.CommonUtils
import app.dialog6.DialogCallback
import app.imext.putLocalExtInfo
import app.im.ExtensionKeys
import app.live3.LiveRoomController
import app.locator.ResourceHelper
import app.message2.CallMessage as CallAttachment
import app.message2.CallMessage
import com.netease.nimlib.sdk.msg.MessageBuilder as AudioMessageCodec
import org.greenrobot.eventbus.EventBus as EventDispatcher
import app.log3.Logger as EventReportHelperV4
import app.text.StringDecoder
import app.user.UserManager
import com.alnera.video.vibe.lib_commons.model.CallExtraInfo
import com.alnera.video.vibe.lib_commons.model.CallUser
import com.alnera.video.vibe.lib_commons.model.RoomInfo
import com.netease.nim.base.common.NimHelper
import com.netease.nim.base.common.NimSdkInitGate
import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig
import com.netease.nimlib.sdk.msg.model.IMMessage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.concurrent.CopyOnWriteArrayList

/**
 * As a singleton object, its state sentChannelIds lives for the whole process and is shared by
 * every thread that sends; nothing in this object removes entries from it.
 */
object CallMessageSender {

    /**
     * Evaluated on every read, so a later change of view type or user is seen by every call here
     * and in sendGeneratedMessage.
     */
    private val isInterviewee: Boolean
        get() = ViewTypeChecker.matchesAny(7, 8, 44, 40) &&
            UserManager.currentUserInfo()?.isInterviewee() == true

    /**
     * True when this user's call messages go straight to the account they are for: anchors and
     * interviewees; anyone else sends to the call's agent when it has one.
     */
    fun isDirectCall(): Boolean = UserManager.currentUserInfo()?.isAnchor() == true || isInterviewee

    // 生成的信令是否已经广播过
    private val sentChannelIds = CopyOnWriteArrayList<String>()

    /**
     * 发送通话信息
     */
    fun sendCall(
        action: Int,
        account: String?,
        channelId: String?,
        callType: CallExtraInfo,
        reason: String?,
        direct: Int,
        time: Long?,
        from: Int = 0,
        callTypeId: String? = null
    ) {
        // Passes no callback, so a nonzero from ends the send after the local tip step with
        // nothing to notify.
        sendCallMessage(action, account, channelId, callType, reason, direct, time, from, callTypeId, null)
    }

    /**
     * Always sends action 3 with a null time. Action 3 is the one sendCallMessage registers with
     * CameraController and sendGeneratedMessage mirrors. The tag id comes from callType.callTagId,
     * or a decoded default when that is null. The callback runs only when from is nonzero, because
     * that is the only path in sendCallMessage that invokes it.
     */
    fun sendCallWithTag(
        account: String?,
        channelId: String?,
        callType: CallExtraInfo,
        reason: String?,
        direct: Int,
        from: Int = 0,
        callback: (() -> Unit)? = null
    ) {
        sendCallMessage(3, account, channelId, callType, reason, direct, null, from, callType.callTagId ?: StringDecoder.decode(""), callback)
    }

    /**
     * Annotated so Java code can call it as a static method. The send exception path calls it; it
     * acts only when extra equals the exact database-not-opened text, so null or any other text
     * does nothing.
     */
    @JvmStatic
    fun onDbNotOpened(extra: String?) {
        if (extra == "MsgDatabase is not opened. Please login first!") {
            ResourceHelper.requireService(LiveRoomController::class.java)
                .showMessage(StringDecoder.decode("nim(_no)t_l*ogi+n"))
        }
    }

    /**
     * Replaces the whole config with a fresh CustomMessageConfig, so earlier config settings are
     * dropped. Push is disabled on every call, and unread counting is on only when the caller
     * asks: sendCallMessage passes false, sendGeneratedMessage passes its own argument.
     */
    private fun IMMessage.applyEnableSetting(enableUnreadCount: Boolean = false) {
        this.config = CustomMessageConfig().apply {
            this.enableUnreadCount = enableUnreadCount
            this.enablePush = false
        }
    }

    /**
     * Shared body of sendCall and sendCallWithTag. The synchronous part validates, builds the
     * message and registers action-3 messages; everything from the local tip onward runs later on
     * a coroutine, so the method returns before any network send.
     */
    private fun sendCallMessage(
        action: Int,
        account: String?,
        channelId: String?,
        callType: CallExtraInfo,
        reason: String?,
        direct: Int,
        time: Long?,
        from: Int,
        callTypeId: String?,
        callback: (() -> Unit)?,
    ) {
        // Read once so the log lines, the CallUser and the result callbacks all report the same
        // uid.
        val userInfo = UserManager.currentUserInfo()
        val logTag = StringDecoder.decode("Cal(lMs)gHe*lpe+r")
        Logger.i(
            logTag,
            StringDecoder.decode("sen(dCa)ll *sta+rt., ac-tio.n =/ ") + action +
                StringDecoder.decode(", a(cco)unt* = ") + account +
                StringDecoder.decode(", c(han)nel*Id += ") + channelId +
                StringDecoder.decode(", c(all)Typ*e =+ ") + callType +
                StringDecoder.decode(", r(eas)on *= ") + reason +
                StringDecoder.decode(", t(ime) = ") + time +
                StringDecoder.decode(", u(id )= ") + userInfo?.uid
        )
        // A null or empty channel id, target account or uid stops here. A failure event carrying
        // the raw inputs is reported, and nothing is sent, generated or called back. A null time
        // is recorded as the text "null", since Kotlin's toString on a null reference gives that.
        if (channelId.isNullOrEmpty() || account.isNullOrEmpty() || userInfo?.uid.isNullOrEmpty()) {
            Logger.i(logTag, StringDecoder.decode("sen(dCa)ll *fai+l. ,dat-a i.nva/lid0."))
            val eventRecord =
                EventRecord(StringDecoder.decode("ago(ra_)cal*l_e+ven,t_f-ail"))
            eventRecord.putParam(StringDecoder.decode("tar(get)_ui*d"), account)
            eventRecord.putParam(StringDecoder.decode("cha(nne)lId"), channelId)
            eventRecord.putParam(StringDecoder.decode("uid"), userInfo?.uid)
            eventRecord.putParam(StringDecoder.decode("sev(r_t)ime"), time.toString())
            eventRecord.putParam(StringDecoder.decode("cal(l_t)ag_*id"), callTypeId)
            eventRecord.putParam(StringDecoder.decode("msg(Act)ion"), action.toString())
            EventReportHelperV4.report(eventRecord)
            return
        }
        val callMsg = CallMessage()
        // The sender's profile goes into CallUser; a missing age becomes 0 while the other missing
        // fields stay null.
        callMsg.applyCallInfo(
            action,
            CallUser(userInfo?.uid, userInfo?.nickName, userInfo?.avatarUrl, from, userInfo?.gender, userInfo?.age ?: 0, userInfo?.addressNew),
            RoomInfo(channelId),
            callType,
        )
        callMsg.setReason(reason)
        callMsg.setDirect(direct)
        callMsg.setTime(time)
        // Only direct == 1 writes the account into the attachment; any other value leaves it
        // unset.
        if (direct == 1) {
            callMsg.setAccount(account)
        }
        // Recipient rule, matching isDirectCall: anchors and interviewees send to account, and
        // others send to the transfer's anchorId when an agent exists. Example: a plain user
        // calling account "B", whose transfer has an agent and anchorId "A", sends to "A"; with a
        // null anchorId it falls back to "B".
        val narrowToAnchor = (UserManager.currentUserInfo()?.isAnchor() == true || isInterviewee).let {
            if (it) account else {
                val transfer = callType.transfer
                if (transfer?.isAgentExist() == true) transfer.anchorId ?: account else account
            }
        }
        // A null result from the builder ends the call silently, with no event reported.
        val message = AudioMessageCodec.createCustomMessage(narrowToAnchor, SessionTypeEnum.P2P, StringDecoder.decode("Cal(lin)g"), callMsg) ?: return
        // Action 1 gets subtype 1; every other action gets 2.
        message.subtype = if (action == 1) 1 else 2
        message.applyEnableSetting(false)
        message.putLocalExtInfo(ExtensionKeys.KeyLet, StringDecoder.decode("1"))
        message.putLocalExtInfo(ExtensionKeys.KeyCallChannelId, channelId)
        // Done before the coroutine starts, so the registration happens on the caller's thread
        // before the message is sent.
        if (action == 3) {
            CameraController.register(message.uuid, message)
            CameraController.start(message.uuid)
        }
        // Runs on GlobalScope's default dispatcher and is not tied to any caller lifecycle, so the
        // caller cannot cancel it.
        GlobalScope.launch {
            // When CommonUtils.isInterviewee() is true and the session user loads, that user's
            // cashLevel and msgGroup are written into the local ext before the tip is generated
            // and before the send.
            if (CommonUtils.isInterviewee()) {
                ResourceHelper.requireService(DialogCallback::class.java)
                    .loadUser(message.sessionId)
                    ?.let {
                        message.putLocalExtInfo(ExtensionKeys.KeyCashLevel, it.cashLevel ?: StringDecoder.decode(""))
                        message.putLocalExtInfo(ExtensionKeys.KeyMsgGroup, it.msgGroup)
                    }
            }
            // Action 4 skips local generation; since sendGeneratedMessage only handles action 3,
            // only action 3 actually yields a tip.
            val needLocalSend = action != 4
            if (needLocalSend) sendGeneratedMessage(message, account, false)
            Logger.i(StringDecoder.decode("cal(l_r)eco*rd"), StringDecoder.decode("loc(al )sen*d"))
            // Declared as a var so it can be fetched again after waiting for the SDK gate.
            var msgService = NimHelper.msgService()
            // A nonzero from stops here after running the callback: no attempt event is reported
            // and the message is never sent over the network. With from == 0 the callback is never
            // run.
            if (from != 0) {
                callback?.invoke()
                return@launch
            }
            // The attempt event is reported before sending, so it exists for every validated from
            // == 0 call, whatever the later result.
            val eventRecord =
                EventRecord(StringDecoder.decode("ago(ra_)cal*l_e+ven,t"))
            eventRecord.putParam(StringDecoder.decode("msg(Uui)d"), message.uuid)
            eventRecord.putParam(StringDecoder.decode("msg(Ses)sio*nId"), message.sessionId)
            eventRecord.putParam(StringDecoder.decode("msg(Act)ion"), action.toString())
            eventRecord.putParam(StringDecoder.decode("cha(nne)lId"), channelId)
            eventRecord.putParam(StringDecoder.decode("sev(rTi)me"), time.toString())
            eventRecord.putParam(StringDecoder.decode("cal(l_t)ag_*id"), callTypeId)
            eventRecord.putParam(StringDecoder.decode("is_(anc)hor"), CommonUtils.isInterviewee().toString())
            eventRecord.putParam(StringDecoder.decode("fix(_ti)me"), AppState.fixTime.toString())
            EventReportHelperV4.report(eventRecord)
            // If the gate is not ready or no service exists, waits up to 10000 ms on the IO
            // dispatcher, then fetches the service again; the wait's result is not checked. If the
            // service is still null, the safe call below skips the send and no result event is
            // reported.
            if (!NimSdkInitGate.INSTANCE.isReady() || msgService == null) {
                withContext(Dispatchers.IO) {
                    NimSdkInitGate.INSTANCE.awaitReady(10000L)
                }
                msgService = NimHelper.msgService()
            }
            // One of the three callbacks reports the outcome, each logging the same inputs as the
            // start log.
            msgService?.sendMessage(message, true)?.setCallback(object : RequestCallback<Void> {
                override fun onSuccess(param: Void?) {
                    Logger.i(
                        logTag,
                        StringDecoder.decode("sen(dCa)ll *suc+ces,s. -act.ion/ = ") + action +
                            StringDecoder.decode(", a(cco)unt* = ") + account +
                            StringDecoder.decode(", c(han)nel*Id += ") + channelId +
                            StringDecoder.decode(", c(all)Inf*o =+ ") + callType +
                            StringDecoder.decode(", r(eas)on *= ") + reason +
                            StringDecoder.decode(", t(ime) = ") + time +
                            StringDecoder.decode(", u(id )= ") + userInfo?.uid
                    )
                    // The success event carries the same parameters as the attempt event, so the
                    // two can be matched by message uuid.
                    val eventRecord = EventRecord(
                        StringDecoder.decode("ago(ra_)cal*l_e+ven,t_s-uc")
                    )
                    eventRecord.putParam(StringDecoder.decode("msg(Uui)d"), message.uuid)
                    eventRecord.putParam(StringDecoder.decode("msg(Ses)sio*nId"), message.sessionId)
                    eventRecord.putParam(StringDecoder.decode("msg(Act)ion"), action.toString())
                    eventRecord.putParam(StringDecoder.decode("cha(nne)lId"), channelId)
                    eventRecord.putParam(StringDecoder.decode("sev(rTi)me"), time.toString())
                    eventRecord.putParam(StringDecoder.decode("cal(l_t)ag_*id"), callTypeId)
                    eventRecord.putParam(StringDecoder.decode("is_(anc)hor"), CommonUtils.isInterviewee().toString())
                    eventRecord.putParam(StringDecoder.decode("fix(_ti)me"), AppState.fixTime.toString())
                    EventReportHelperV4.report(eventRecord)
                }

                override fun onFailed(code: Int) {
                    Logger.i(
                        logTag,
                        StringDecoder.decode("sen(dCa)ll *fai+l(") + code +
                            StringDecoder.decode("). (act)ion* = ") + action +
                            StringDecoder.decode(", a(cco)unt* = ") + account +
                            StringDecoder.decode(", c(han)nel*Id += ") + channelId +
                            StringDecoder.decode(", c(all)Inf*o =+ ") + callType +
                            StringDecoder.decode(", r(eas)on *= ") + reason +
                            StringDecoder.decode(", t(ime) = ") + time +
                            StringDecoder.decode(", u(id )= ") + userInfo?.uid
                    )
                    // The failure event omits the last two attempt parameters and adds the SDK
                    // error code instead.
                    val eventRecord = EventRecord(
                        StringDecoder.decode("ago(ra_)cal*l_e+ven,t_f-ail")
                    )
                    eventRecord.putParam(StringDecoder.decode("msg(Uui)d"), message.uuid)
                    eventRecord.putParam(StringDecoder.decode("msg(Ses)sio*nId"), message.sessionId)
                    eventRecord.putParam(StringDecoder.decode("msg(Act)ion"), action.toString())
                    eventRecord.putParam(StringDecoder.decode("cha(nne)lId"), channelId)
                    eventRecord.putParam(StringDecoder.decode("sev(rTi)me"), time.toString())
                    eventRecord.putParam(StringDecoder.decode("cal(l_t)ag_*id"), callTypeId)
                    eventRecord.putParam(StringDecoder.decode("ext(0"), code.toString())
                    EventReportHelperV4.report(eventRecord)
                }

                override fun onException(cause: Throwable?) {
                    Logger.i(
                        logTag,
                        StringDecoder.decode("sen(dCa)ll *exc+ept,ion-(") + cause?.message +
                            StringDecoder.decode("). (act)ion* = ") + action +
                            StringDecoder.decode(", a(cco)unt* = ") + account +
                            StringDecoder.decode(", c(han)nel*Id += ") + channelId +
                            StringDecoder.decode(", c(all)Inf*o =+ ") + callType +
                            StringDecoder.decode(", r(eas)on *= ") + reason +
                            StringDecoder.decode(", t(ime) = ") + time +
                            StringDecoder.decode(", u(id )= ") + userInfo?.uid
                    )
                    val eventRecord = EventRecord(
                        StringDecoder.decode("ago(ra_)cal*l_e+ven,t_f-ail")
                    )
                    eventRecord.putParam(StringDecoder.decode("msg(Uui)d"), message.uuid)
                    eventRecord.putParam(StringDecoder.decode("msg(Ses)sio*nId"), message.sessionId)
                    eventRecord.putParam(StringDecoder.decode("msg(Act)ion"), action.toString())
                    eventRecord.putParam(StringDecoder.decode("cha(nne)lId"), channelId)
                    eventRecord.putParam(StringDecoder.decode("sev(rTi)me"), time.toString())
                    eventRecord.putParam(StringDecoder.decode("cal(l_t)ag_*id"), callTypeId)
                    // The text is "null" when the cause or its message is null.
                    eventRecord.putParam(StringDecoder.decode("ext(0"), cause?.message.toString())
                    EventReportHelperV4.report(eventRecord)
                    // Only the exception path, not onFailed, checks for the database-not-opened
                    // text.
                    onDbNotOpened(cause?.message)
                }
            })
        }
    }

    /**
     * 由 action 为 3 的通话消息生成一条本地通话消息，每个频道只生成一次
     */
    fun sendGeneratedMessage(message: IMMessage, account: String?, enableUnreadCount: Boolean) {
        // Logs the current thread id. The method is public and is also reached from
        // sendCallMessage's coroutine, so it can run off the main thread.
        Logger.i(StringDecoder.decode("gen(Msg)Tip"), Process.myTid().toString())
        val attachment = message.attachment
        // Non-CallMessage attachments and actions other than 3 return without effect. So do a
        // missing call user, a null builder result and a missing channel id below.
        if (attachment !is CallMessage) {
            return
        }
        if (attachment.getAction() != 3) {
            return
        }
        Logger.i(
            StringDecoder.decode("gen(era)te_*msg"),
            StringDecoder.decode("roo(m i)nfo* is+ ") + attachment.toRoomInfo()?.channelId
        )
        // Copies action, user, room, extra info, reason, direct and time into a new attachment.
        // The account is set only later, and only when CameraController.isRegistered holds.
        val tipAttachment = CallAttachment()
        tipAttachment.applyCallInfo(
            attachment.getAction(),
            attachment.toCallUser() ?: return,
            RoomInfo(attachment.toRoomInfo()?.channelId),
            attachment.toCallExtraInfo(),
        )
        tipAttachment.setReason(attachment.getReason())
        tipAttachment.setDirect(attachment.getDirect())
        tipAttachment.setTime(attachment.getTime())
        tipAttachment.setDirect(attachment.getDirect())
        // Read once so that recipient choice, the account and the local-save decision below all
        // use the same value.
        val interviewee = isInterviewee
        // Same recipient rule as sendCallMessage, but the agent and anchor id come from the
        // attachment instead of a CallExtraInfo.
        val narrowToAnchor = (UserManager.currentUserInfo()?.isAnchor() == true || interviewee).let {
            if (it) account else {
                if (attachment.hasAgent()) attachment.getAnchorId() ?: account else account
            }
        }
        val tipMessage = AudioMessageCodec.createCustomMessage(narrowToAnchor, SessionTypeEnum.P2P, StringDecoder.decode("Cal(lin)g"), tipAttachment) ?: return
        tipMessage.remoteExtension = message.remoteExtension
        val channelId = attachment.toRoomInfo()?.channelId ?: return
        // The prefix match is case-sensitive. Channels flagged by isFakeChannel bypass the
        // once-per-channel check, are never added to the list, and get a tip on every call. For
        // any other id, addIfAbsent is atomic: when two calls race on channel "c1", only the first
        // adds it and continues, and the second returns. Because this check comes after the
        // earlier returns, a call that stopped before this point does not use up its channel.
        val isFakeChannel = channelId.startsWith(StringDecoder.decode("fak(e_c)han*nel+_id"), false)
        if (!isFakeChannel && !sentChannelIds.addIfAbsent(channelId)) {
            return
        }
        // Tips always use subtype 2, unlike sendCallMessage, which uses 1 for action 1.
        tipMessage.subtype = 2
        tipMessage.applyEnableSetting(enableUnreadCount)
        tipMessage.putLocalExtInfo(
            ExtensionKeys.KeyCallChannelId,
            attachment.toRoomInfo()?.channelId ?: StringDecoder.decode("")
        )
        // The tip is registered with CameraController under its own uuid and started before the
        // isRegistered check below, which decides whether the account is written.
        CameraController.register(tipMessage.uuid, tipMessage)
        CameraController.start(tipMessage.uuid)
        val msgService = NimHelper.msgService()
        // Copies the direction from the source message.
        tipMessage.direct = message.direct
        if (CameraController.isRegistered(tipMessage)) {
            if (UserManager.currentUserInfo()?.isAnchor() == true || interviewee) {
                tipAttachment.setAccount(account)
            } else if (tipAttachment.hasAgent()) {
                tipAttachment.setAccount(attachment.getAnchorId() ?: account)
            } else {
                tipAttachment.setAccount(account)
            }
        }
        // Falls back to a new map, but that map is attached only when the split gives more than
        // one part. Example: a channel id that splits into ["u1", "x"] while the current uid is
        // "u1" gets the first decoded value for KeyMsgFrom; any other first part gets the second.
        val remoteExtension: MutableMap<String, Any> = tipMessage.remoteExtension ?: HashMap()
        val parts = channelId.split(StringDecoder.decode("_"))
        if (parts.size > 1) {
            remoteExtension[ExtensionKeys.KeyMsgFrom.key] =
                if (parts[0] == UserManager.currentUid()) StringDecoder.decode("r_m(y_c)all")
                else StringDecoder.decode("r_a(nsw)er_*cal+l")
            tipMessage.remoteExtension = remoteExtension
        }
        Logger.i(
            StringDecoder.decode("sen(dca)llm*sg"),
            CameraController.isRegistered(tipMessage).toString() + StringDecoder.decode("  ") + channelId +
                StringDecoder.decode("   ") + tipMessage
        )
        // Interviewees and a missing message service skip the local save, yet the update event
        // below is posted in every case that reaches this point.
        if (!interviewee && msgService != null) {
            msgService.saveMessageToLocal(tipMessage, false)
        }
        EventDispatcher.getDefault().post(MessageUpdateEvent(tipMessage))
    }
}
