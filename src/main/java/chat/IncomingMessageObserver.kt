/*
 * Handles a batch of incoming IM messages for the open ChatFragment. It keeps only messages whose
 * session type and session id match the screen's sessionType and peerAccount, and passes them to
 * the message panel. It then scans them for rewards. A Done reward or a refresh flag triggers a
 * basic-info refetch, and a Done reward also removes panel messages whose rewards are still
 * Active. Gift messages involving the peer post a CustomInfo event and play an SVG animation,
 * unless the screen is a live dialog. Finally it records a tracking event for the first kept
 * message and sends a read receipt for the session's last message.
 */
package chat

import app.message2.GiftMsgAttachment
import app.message2.CustomAttachment as RewardAttachment
import app.message2.HostBonus as RewardStatus
import app.text.StringDecoder
import com.alnera.video.vibe.lib_commons.constants.ChatScreenType
import com.netease.nim.base.common.NimHelper
import com.netease.nimlib.sdk.Observer
import com.netease.nimlib.sdk.msg.model.IMMessage
import app.audio2.ActivityTracker
import app.audio2.Logger
import chat.message.CustomInfo
import app.eventbus.EventBus
import app.im.ExtensionKeys
import app.gift.svg.SvgGiftAnimator
import app.coroutine2.AnchorChatTracker
import java.io.Serializable

/**
 * 收到消息
 */
 class IncomingMessageObserver(
    val screen: ChatFragment
) : Observer<Any>, Serializable {

    override fun onEvent(msgList: Any) {
        // The raw Observer payload is cast to a list, and each element is later cast to IMMessage
        // without a check, so any other payload type throws a ClassCastException.
        msgList as List<*>
        if (msgList.isEmpty()) return

        val messageListU = msgList.toMutableList()

        val msgList2 = mutableListOf<IMMessage>()
        messageListU.forEach { item ->
            val message = item as IMMessage
            // Only messages of this conversation pass; for example, a P2P message from another
            // account is dropped, and a batch with no match returns before anything else runs.
            if (message.sessionType == screen.sessionType && message.sessionId == screen.peerAccount) {

                msgList2.add(message)
            }
        }
        if (msgList2.isEmpty()) return

        // The first kept message alone drives the debug log and the extension tracking further
        // down.
        val message = msgList2[0] as IMMessage
        Logger.d(
            StringDecoder.decode("Cha(tFr)agm*ent"),
            StringDecoder.decode("dq-(cha)t R*ece+ive,Mes-sag.e\uff0cs/ize0=") + msgList2.size + StringDecoder.decode(",ms(g=") + message.content
        )

        if (msgList2.isNotEmpty()) {
            screen.messagePanel?.onIncomingMessage(msgList2)

            // ============== 收到已完成的奖励消息后，删除仍处于 Active 状态的奖励消息 ==============
            var isDone = false
            // n becomes true when any kept message carries the value "1" under
            // KeyRefreshImReplyReward in its remote extension.
            var n = false
            msgList2.forEach { item ->
                val tmpMsg = item as? IMMessage
                if (tmpMsg != null) {
                    if (tmpMsg.attachment is RewardAttachment) {
                        val attachment = tmpMsg.attachment as RewardAttachment
                        if (attachment.status == RewardStatus.Done) {
                            isDone = true
                        }
                    }

                        // toString compares the flag as text, so a stored Int 1 and a String "1"
                        // both match.
                        val refreshFlag = tmpMsg.remoteExtension?.get(ExtensionKeys.KeyRefreshImReplyReward.key)?.toString()
                        if (refreshFlag == "1") n = true

                }
            }


            Logger.d(
                StringDecoder.decode("Cha(tFr)agm*ent"),
                StringDecoder.decode("msg(Inc)omi*ng +c: ") + isDone + StringDecoder.decode(", n(: ") + n
            )
            if ( n) {
                screen.chatViewModel.fetchBasicInfo()
            }
            if (isDone) {
                screen.chatViewModel.fetchBasicInfo()
                // A single Done reward in the batch removes every listed message whose reward
                // attachment is still Active; the false argument is passed through as is.
                screen.messagePanel?.msgList?.let { msgList ->
                    val filterList = msgList.filter { (it as? IMMessage)?.attachment is RewardAttachment && ((it as? IMMessage)?.attachment as? RewardAttachment)?.status == RewardStatus.Active }
                    val filterListU = filterList.toMutableList()
                    screen.messagePanel?.deleteItems(filterListU, false);
                }
            }
        }


        // ============== 处理礼物消息：发送方或接收方是当前会话对象时播放礼物动画

        outer@ for (imMessage in msgList2) {
            val tmpMsg = imMessage as? IMMessage
            // Messages without a gift attachment are skipped.
            if (tmpMsg?.attachment is GiftMsgAttachment) {
                val peerAccount = screen.peerAccount

                // Without a peer account no gift can be matched, so the message is skipped.
                if (peerAccount == null) continue
                // The candidates are the sender and the gift's userId. The break at the end stops
                // at the first match, so a gift where both equal the peer is handled once.
                val to =
                    arrayOf<String?>(tmpMsg.fromAccount, (tmpMsg.attachment as GiftMsgAttachment).userId)

                val length = to.size
                for (i in 0..<length) {
                    if (to[i] == peerAccount) {
                        // In a LiveDialog screen a matched gift shows no animation, but the inner
                        // loop still ends at the break.
                        if (screen.chatViewModel.screenType !is ChatScreenType.LiveDialog) {
                            val giftMsgAttachment = tmpMsg.attachment as GiftMsgAttachment

                            // summon_bell 场景直接结束本批消息的处理
                            if (giftMsgAttachment.scene == "summon_bell") break@outer

                            // When the fragment's activity is no longer the tracked current one,
                            // all remaining gifts in the batch are dropped; a null activity does
                            // not stop here, and requireActivity below would then throw.
                            if (screen.activity != null && screen.activity != ActivityTracker.currentActivity) {
                                // 说明当前的activity被切走
                                Logger.d(
                                    StringDecoder.decode("Cha(tFr)agm*ent"),
                                    StringDecoder.decode("han(dle)Gif*tMs+g c,urr-ent.Act/ivi0tyN1otT2op 3ret4urn5 to6p:") + ActivityTracker.currentActivity + StringDecoder.decode(" cu(rre)nt:") + screen.activity
                                )
                                break@outer
                            }

                            //发送礼物动画弹层消息Event
                            EventBus.post(CustomInfo(giftMsgAttachment))

                            // The gift's own fields and the fragment's gift layout are passed, and
                            // false is passed through as is.
                            SvgGiftAnimator.playGiftAnimation(
                                screen.requireActivity(),
                                giftMsgAttachment.giftId,
                                giftMsgAttachment.giftCoins,
                                giftMsgAttachment.iconUrl,
                                giftMsgAttachment.giftAnimUrl,
                                giftMsgAttachment.giftAnimExtUrl,
                                giftMsgAttachment.giftAnimType,
                                giftMsgAttachment.singleComboAmount,
                                screen.findGiftLayout(),
                                false,
                                giftMsgAttachment.targetGiftDetails,
                            )

                        }
                        break
                    }
                }
            }
        }

        // 统计扩展字段
        if (message.remoteExtension != null) {
            // Each extension value is used only if it is a String; otherwise the decoded default
            // applies.
            val way = message.remoteExtension?.get(ExtensionKeys.KeyWay.key)?.let { it as? String } ?: StringDecoder.decode("")
            val tagStr = message.remoteExtension?.get(ExtensionKeys.KeyTag.key)?.let { it as? String } ?: StringDecoder.decode("")
            val eventStr = message.remoteExtension?.get(ExtensionKeys.KeyEvent.key)?.let { it as? String } ?: StringDecoder.decode("")

            // The event is recorded with the first kept message's time and sender account.
            AnchorChatTracker.recordEvent(message.time, message.fromAccount, StringDecoder.decode("t_c(hat"), 0, StringDecoder.decode("pas(siv)e"))
        }

        // 查询最近一条消息，发送已读回执
        var lastMessage: IMMessage? = NimHelper.msgService()?.queryLastMessage(screen.peerAccount, screen.sessionType)
        // The receipt is sent only if the session has a last message; a null msgService skips both
        // the query and the send.
        if (lastMessage != null) {
            NimHelper.msgService()?.sendMessageReceipt(screen.peerAccount, lastMessage)
        }
    }

}
