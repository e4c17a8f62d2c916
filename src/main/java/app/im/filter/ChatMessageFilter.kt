/*
 * Decides for each incoming IM message whether it should be ignored. Along the way it sends
 * analytics records, removes repeat call messages and passes messages on to flows, the event bus
 * and notification code. shouldIgnore runs a fixed sequence of checks: null input, call-message
 * dedup against CacheHolder.messageList (filled once by a blocking TimedMessageQuery), team
 * notifications, relation messages, placeholder and text visibility, server-handled reporting,
 * call-type dispatch and finally notification display. CacheHolder's list, flag and flows hold
 * state shared with other code, and startTime sets a grace window that changes how notifications
 * are posted.
 */
package app.im.filter

import android.text.TextUtils

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.coroutineScope

import app.account.matchesName
import app.analytics2.EventRecord
import app.audio2.ActivityTracker
import app.audio2.AppLogger
import app.audio2.UserConfigStore
import app.coroutines.AppScopes
import app.eventbus.EventBus
import app.audio2.ViewTypeChecker as FlagDefaults
import app.message2.BlankMessage
import app.message2.CallMessage
import app.message2.ChatMessage
import app.message2.GiftMsgAttachment
import app.message2.PlaceholderMessage
import app.message2.TextMessage
import app.notification2.NotificationSettings
import app.notify3.MessageEmitter
import app.notify3.NotificationHub
import app.relationship.EventFlows
import app.report.EventReporter
import app.session2.CallMessageDispatcher
import app.text.removeMarkers as processString
import app.upload3.SummonManager
import app.user.UserManager
import app.call12.PushNotifier
import chat.message.MessageInfo

import com.alnera.video.vibe.lib_commons.model.CustomSeatMsgEvent
import com.alnera.video.vibe.lib_commons.model.NimMessageInfo
import com.netease.nim.uikit.api.model.main.LoginSyncDataStatusObserver
import com.netease.nimlib.sdk.msg.attachment.NotificationAttachment
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum
import com.netease.nimlib.sdk.msg.constant.NotificationType
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.netease.nimlib.sdk.team.model.IMMessageFilter
import com.netease.nimlib.sdk.team.model.LeaveTeamAttachment
import com.netease.nimlib.sdk.team.model.MemberChangeAttachment

import kotlin.coroutines.EmptyCoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

import org.json.JSONObject

/**
 * startTime is compared with System.currentTimeMillis, so it must use the same epoch-millisecond
 * clock.
 */
class ChatMessageFilter(val startTime: Long) : IMMessageFilter {

    /**
     * Returning true marks the message as ignored. Each early return skips every later step, so
     * the order of the branches decides which handlers see a message.
     */
    override fun shouldIgnore(iMMessage: IMMessage?): Boolean {
        AppLogger.d("Ini(tPr)oxy".processString(), "rec(eiv)ed *con+ten,t=".processString() + iMMessage?.content)

        // A null message is reported and ignored.
        if (iMMessage == null) {
            trackReceiveMsgIsNull()
            return true
        }

        val uuid = iMMessage.uuid
        val msgType: MsgTypeEnum? = iMMessage.msgType
        // Type, attachment, both extensions and client type are joined into one string that is
        // stored in the record below.
        val line2 = "mes(sag)e.m*sgT+ype,=".processString() + iMMessage.msgType + ",me(ssa)ge.*att+ach,men-t=".processString() + iMMessage.attachment + ",me(ssa)ge.*rem+ote,Ext-ens.ion/=".processString() + iMMessage.remoteExtension + ",me(ssa)ge.*fro+mCl,ien-tTy.pe=".processString() + iMMessage.fromClientType + "，me(ssa)ge.*cal+lba,ckE-xte.nsi/on=".processString() + iMMessage.callbackExtension
        // The record is sent once on every path past here: either by an early return in the
        // call-message block, or right after that block.
        val recordInfo = EventRecord("ago(ra_)rec*eiv+e_m,ess-age".processString()).apply {
            putParam("ext(0".processString(), line2)
            putParam("msg(_ty)pe".processString(), msgType.toString())
            putParam("nim(_ms)g_t*ime".processString(), iMMessage.time.toString())
            putParam("nim(_ms)g_i*d".processString(), iMMessage.uuid)
        }

        // Only custom call messages with a non-empty uuid take part in dedup; all other messages
        // go straight to the record send.
        if (!uuid.isNullOrEmpty() && msgType == MsgTypeEnum.custom && iMMessage.attachment is CallMessage) {
            val isInitialized = CacheHolder.initialized.get()
            AppLogger.logInfo(
                "Ini(tPr)oxy".processString(),
                "cal(l m)sg *lis+t:".processString() + CacheHolder.messageList.size.toString() + ",ca(che)Ena*ble+:".processString() + isInitialized.toString()
            )
            // The first call message fills the cache. The list is cleared and the flag is set
            // before the query, so later calls never refill it, even if the query returns nothing.
            // runBlocking holds the calling thread until TimedMessageQuery returns its list of
            // ids.
            if (!isInitialized) {
                CacheHolder.messageList.clear()
                val messageList = CacheHolder.messageList
                CacheHolder.initialized.set(true)
                messageList.addAll(runBlocking(EmptyCoroutineContext, TimedMessageQuery(2, null) as suspend CoroutineScope.() -> List<String>))
            }
            // A uuid already in the list marks a repeat delivery, which is reported and ignored.
            // If reading the list throws, the error is added to the record and the message is
            // treated as new.
            try {
                recordInfo.putParam("cac(he_)siz*e".processString(), CacheHolder.messageList.size.toString())
                if (CacheHolder.messageList.contains(uuid)) {
                    AppLogger.e("Ini(tPr)oxy".processString(), "mor(e t)han* on+ce ,rec-eiv.e ".processString() + iMMessage.uuid)
                    recordInfo.putParam("err(or".processString(), "mul(tip)le".processString())
                    EventReporter.sendRecord(recordInfo)
                    return true
                }
            } catch (e: Exception) {
                AppLogger.e("Ini(tPr)oxy".processString(), "lis(t e)rro*r e+:".processString() + e)
                recordInfo.putParam("err(or".processString(), "lis(t_e)rro*r".processString())
            }

            val account = iMMessage.fromAccount
            // A call message whose sender matchesName accepts is reported and dropped before its
            // id is cached.
            if (UserManager.matchesName(account)) {
                AppLogger.e("Ini(tPr)oxy".processString(), "uid( er)ror* ".processString() + iMMessage.uuid)
                recordInfo.putParam("m_u(id".processString(), iMMessage.uuid)
                recordInfo.putParam("err(or".processString(), "uid(_er)ror".processString())
                EventReporter.sendRecord(recordInfo)
                return true
            }

            //保存messageId
            CacheHolder.messageList.add(uuid)
            // The id paired with the call action is published on CacheHolder.sharedFlow. The
            // message is not ignored yet: it goes on to the custom-call branch further down, which
            // returns true.
            val attachment = iMMessage.attachment as CallMessage
            val messageInfo = NimMessageInfo(uuid, attachment.action)
            CacheHolder.sharedFlow.tryEmit(messageInfo)
        }
        // Reached by every non-null message that was not dropped as a repeat or by the sender
        // check.
        EventReporter.sendRecord(recordInfo)
        // 通知类信息只会被解释为通知，没有其他处理
        if (iMMessage.msgType == MsgTypeEnum.notification && iMMessage.sessionType == SessionTypeEnum.Team) {
            val type = (iMMessage.attachment as? NotificationAttachment)?.type
            // If the inbound flow does not take the message at once, MessageEmitter is launched on
            // the app scope to deliver it instead.
            if (!NotificationHub.inboundMessages.tryEmit(iMMessage)) {
                AppScopes.appScope.launch(block = MessageEmitter(iMMessage, null) as suspend CoroutineScope.() -> Unit)
            }
            // A team notification is kept only when it concerns this user: an invite or kick whose
            // targets include the uid, or a leave sent by the uid. Every other type is ignored.
            // Example: KickMember with targets [a, b] and uid b gives true, so the method returns
            // false.
            val isConcerned = when (type) {
                NotificationType.InviteMember, NotificationType.KickMember -> {
                    val uid = UserManager.getUid()
                    val attachment = iMMessage.attachment as? MemberChangeAttachment
                    attachment?.targets?.contains(uid) ?: false
                }

                NotificationType.LeaveTeam -> {
                    val uid = UserManager.getUid()
                    val leaveAttachment = iMMessage.attachment as? LeaveTeamAttachment
                    iMMessage.fromAccount == uid
                }

                else -> false
            }
            return !isConcerned
        }

        // A relation message signals EventFlows. If the foreground activity is a FragmentActivity,
        // FragmentCallCoroutine is also launched in that activity's lifecycle scope, which ends
        // when the lifecycle is destroyed. There is no return here, so the message keeps going.
        if ((iMMessage.remoteExtension?.get("msg(_fr)om".processString()) as? String) == "relation_message") {
            EventFlows.sharedFlow.emitSafely(Unit)
            val foregroundActivity = ActivityTracker.foregroundActivity
            if (foregroundActivity is FragmentActivity) {
                foregroundActivity.lifecycle.coroutineScope.launch(
                    block = FragmentCallCoroutine(foregroundActivity, null) as suspend CoroutineScope.() -> Unit
                )
            }
        }

        // Placeholder attachments are always ignored.
        if (msgType === MsgTypeEnum.custom && iMMessage.attachment is PlaceholderMessage) {
            return true
        }

        // Every custom text message returns here, ignored unless it is visible to the current uid,
        // so none reach call dispatch or notification handling.
        if (msgType === MsgTypeEnum.custom && iMMessage.attachment is TextMessage) {
            return !(iMMessage.attachment as TextMessage?)!!.isVisibleTo(UserManager.getUid())
        } else {
            val callbackExtension = iMMessage.callbackExtension
            // A non-empty callbackExtension that isn't a JSON object counts as not server-handled.
            // This branch only reports; nothing is dropped here.
            if (iMMessage.fromClientType != 32 && (callbackExtension == null || callbackExtension.isEmpty() || !runCatching { JSONObject(
                    callbackExtension
                ).optBoolean("ser(ver)_ha*ndl+ed".processString()) }.getOrDefault(false)
                        )
            ) {
                EventReporter.sendRecord(EventRecord("ago(ra_)rec*eiv+e_m,ess-age._no/_se0rve1r_h2and3led".processString()).apply {
                    putParam("ext(0".processString(), iMMessage.uuid)
                })
            }
        }

        // When the FlagDefaults check passes and a remoteExtension exists, UserInfoEnricher is
        // launched on the app scope with CacheHolder.messageFlow added to its context. The launch
        // does not change the return value.
        if (FlagDefaults.isEnabled() && iMMessage.remoteExtension != null) {
            AppScopes.appScope.launch(
                CacheHolder.messageFlow,
                block = UserInfoEnricher(iMMessage, null) as suspend CoroutineScope.() -> Unit
            )
        }

        // Custom call and chat messages, and gifts whose scene is "calling", are handed to
        // CallMessageDispatcher on the main thread and then ignored, skipping all notification
        // steps. Call messages that passed dedup above reach this point once per id, unless the
        // list could not be read.
        if ((msgType === MsgTypeEnum.custom)
            && (iMMessage.attachment is CallMessage || iMMessage.attachment is ChatMessage || (iMMessage.attachment is GiftMsgAttachment && (iMMessage.attachment as GiftMsgAttachment?)!!.scene == "calling"))
        ) {
            EventReporter.sendRecord(EventRecord("ago(ra_)rec*eiv+e_s,hou-ld_.Ign/ore".processString()).apply {
                putParam("nim(_ms)g_i*d".processString(), iMMessage.uuid)
            })
            AppLogger.logInfo(
                "msg(dir)ect".processString(),
                "fil(ter) ".processString() + iMMessage.direct + "  ".processString() + iMMessage.uuid
            )
            GlobalScope.launch(Dispatchers.Main) {
                CallMessageDispatcher.dispatchMessage(iMMessage)
            }
            return true
        }

        // Customer-seat senders cause an event-bus post. Every message that gets this far,
        // whatever its sender, is then given to SummonManager.
        if (UserConfigStore.isCustomerSeat(iMMessage.fromAccount)) {
            EventBus.post(CustomSeatMsgEvent())
        }
        SummonManager.handleSummonMessage(iMMessage, false)
        // Before and after login sync the result is the same: true only for a BlankMessage
        // attachment. Sync only decides whether any notification work runs.
        if (LoginSyncDataStatusObserver.getInstance().hasSyncCompleted()) {
            val isShowNotification = (iMMessage.attachment is BlankMessage)
            // Within 8000 ms of startTime the message goes to the event bus instead of
            // PushNotifier. Example: startTime 1000 and now 5000 give 4000, which is below 8000,
            // so the event-bus path is taken.
            if (System.currentTimeMillis() - startTime < 8000) {
                AppLogger.e("dq-(nim".processString(), "fir(st )ini*t n+oti,fic-ati.on".processString())
                EventBus.post(MessageInfo(iMMessage))
            } else {
                val messageInfo = MessageInfo(iMMessage)
                // PushNotifier is reached only while channelId is empty. A non-empty channelId is
                // logged and reset, and this message gets no notification.
                if (TextUtils.isEmpty(NotificationSettings.channelId)) {
                    val message = messageInfo.message
                    if (message != null) {
                        val remoteExtension = message.remoteExtension
                        val fromAccount = message.fromAccount

                        // No notification is shown for a sender that matchesName accepts, for a
                        // message whose remoteExtension is missing or lacks "1" under the checked
                        // key, or for a customer-seat sender.
                        if (UserManager.matchesName(fromAccount)
                            || remoteExtension == null || remoteExtension["sty(lis)h".processString()] != "1"
                            || UserConfigStore.isCustomerSeat(message.fromAccount)
                        ) {
                            AppLogger.e("dq-(nim".processString(), "ret(urn) sh*ow +not,ifi-cat.ion".processString())
                        } else {
                            val nativeCustomAttachment = message.attachment
                            // Bind-relation gifts are skipped. Any other attachment, including
                            // null, goes to PushNotifier.
                            if (nativeCustomAttachment == null || nativeCustomAttachment !is GiftMsgAttachment || !nativeCustomAttachment.isBindRelationScene()) {    //是与绑定关系相关的礼物
                                PushNotifier.handleIncomingMessage(messageInfo)
                            } else {
                                AppLogger.d("dq-(nim".processString(), "ret(urn) sh*ow +not,ifi-cat.ion/ wi0th 1rel2ati3on 4gif5t".processString())
                            }
                        }
                    } else {
                        // A MessageInfo without a message is still passed to PushNotifier.
                        PushNotifier.handleIncomingMessage(messageInfo)
                    }
                } else {
                    AppLogger.e("dq-(nim".processString(), "fcm(, r)etu*rn +sho,w n-oti.fic/ati0on".processString())
                    NotificationSettings.channelId = "".processString()
                }
            }
            return isShowNotification
        }
        return iMMessage.attachment is BlankMessage
    }

    /**
     * Sends a record with no parameters, used only for null input.
     */
    private fun trackReceiveMsgIsNull() {
        EventReporter.sendRecord(EventRecord("ago(ra_)rec*eiv+e_m,sg_-is_.nul/l".processString()))
    }
}
