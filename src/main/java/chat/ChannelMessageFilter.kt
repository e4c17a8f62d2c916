/*
 * Filters a newly loaded batch of chat messages in place so that each channel's call message (a
 * CallMessage with action 3) is shown once. A first pass keeps only the first such message for
 * each channelId within the batch. A second pass then drops any remaining one whose channelId
 * matches an action 3 message already among the fetched messages. Other messages are always kept,
 * and each message in the batch is first handed to SummonManager.
 */
package chat

import app.audio2.Logger
import app.message2.CallMessage as CallAttachment
import app.message2.CallMessage
import app.text.AppHelper
import app.upload3.SummonManager
import com.netease.nim.uikit.business.session.module.list.MessageListPanelEx
import com.netease.nimlib.sdk.msg.model.IMMessage

/**
 * 过滤channel重复消息
 */
class ChannelMessageFilter : MessageListPanelEx.MessageFilter {
    /**
     * Returns without changes if either list is null; an empty fetched list still runs the first
     * pass, but the second pass then removes nothing.
     */
    override fun onFilter(fetched: List<IMMessage>?, msgs: List<IMMessage>?) {
        if (msgs == null) return
        if (fetched == null) return
        val roomIds = arrayListOf<String?>()
        // Removal goes through this list's iterators, so msgs has to be a mutable list, and the
        // caller sees the edited list.
        val temp = msgs as MutableList<IMMessage>
        val iterator = temp.iterator()

        // 第一次循环,将每个频道首条消息的 channelId 添加到 roomIds 列表中,重复的消息移除
        while (iterator.hasNext()) {
            val message = iterator.next()
            // Runs for every message, before the attachment type check, so messages removed later
            // have still been handed over.
            SummonManager.handleSummonMessage(message, true)
            if (message.attachment !is CallAttachment) continue
            val callAttachment = message.attachment as CallAttachment
            // 只处理 action 为 3 的频道消息
            if (callAttachment.action != 3) continue
            //已存在channelId,则移除当前消息
            if (roomIds.contains(callAttachment.toRoomInfo()?.channelId)) {
                Logger.d(
                    AppHelper.removeMarkers("Cha(tFr)agm*ent"),
                    AppHelper.removeMarkers("1, (uui)d :* ") + message.uuid + AppHelper.removeMarkers(", c(han)nel*Id +: ") + callAttachment.toRoomInfo()?.channelId + AppHelper.removeMarkers(", m(sg ): ") + message.getContent() + AppHelper.removeMarkers(", r(emo)ve!")
                )
                iterator.remove()
            } else {
                // A null channelId is recorded too, so a second action 3 message without room info
                // is removed as a duplicate; channelIds a, b, a keep only the first two.
                roomIds.add(callAttachment.toRoomInfo()?.channelId)
            }
        }

        // 第二次循环,对比旧数据,移除 channelId 与旧数据相同的当前频道消息
        val iterator2 = temp.iterator()
        while (iterator2.hasNext()) {
            val message = iterator2.next()
            if (message.attachment !is CallMessage) continue
            val attachment = message.attachment as CallMessage
            // 只处理 action 为 3 的频道消息
            if (attachment.action != 3) continue
            // Compares against each action 3 message in fetched; two messages whose room info is
            // null also count as a match.
            for (msg in fetched) {
                if (msg.attachment !is CallMessage) continue
                val attachmentOld = msg.attachment as CallMessage
                if (attachmentOld.action != 3) continue
                //已存在channelId,则移除当前消息
                if (attachmentOld.toRoomInfo()?.channelId == attachment.toRoomInfo()?.channelId
                ) {
                    Logger.d(
                        AppHelper.removeMarkers("Cha(tFr)agm*ent"),
                        AppHelper.removeMarkers("2, (uui)d :* ") + message.uuid + AppHelper.removeMarkers(", c(han)nel*Id +: ") + attachment.toRoomInfo()?.channelId + AppHelper.removeMarkers(", m(sg ): ") + message.content + AppHelper.removeMarkers(", r(emo)ve!")
                    )
                    iterator2.remove()
                    // A single match is enough to remove the message, so the scan of fetched stops
                    // here.
                    break
                }
            }
        }
    }
}
