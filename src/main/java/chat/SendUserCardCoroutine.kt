/*
 * Puts a user info card at the top of the chat and keeps it current. It waits for the user info,
 * builds a card from it and the LiveCallChatActivity status text, and adds it as a local message
 * at the front of the panel, unless the first message already holds a card. In either case it then
 * collects the status and user info flows, replacing the card whenever a rebuilt one differs,
 * until the flows complete or the scope is cancelled.
 */
package chat

import app.call.control.LiveCallChatActivity
import app.message2.GiftType as UserCardAttachment
import app.text.StringDecoder
import com.netease.nimlib.sdk.msg.MessageBuilder
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import app.audio2.Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.isActive

suspend fun CoroutineScope.sendUserCard(chatFragment: ChatFragment) {
    kotlinx.coroutines.yield()

    // Uses the current value if it is non-null; otherwise suspends until the first non-null user
    // info arrives.
    val userInfo = chatFragment.chatViewModel.userInfoFlow.value ?: chatFragment.chatViewModel.userInfoFlow.filterNotNull().first()
    // If the scope is cancelled during the wait, no card is built or added.
    if(!isActive) return
    // 生成用户信息卡片
    var userBuild = chatFragment.buildUserCard(userInfo, (chatFragment.activity as? LiveCallChatActivity)?.text?.value)
    val firstMessage = chatFragment.messagePanel?.firstMessage

    // 如果已经有了用户信息卡片的信息，则不重复发送卡片
    val isMessageUserInfo = firstMessage?.attachment is UserCardAttachment
    Logger.d(
        StringDecoder.decode("Cha(tFr)agm*ent"),
        StringDecoder.decode("isT(opM)ess*age+Use,rIn-for.mat/ion0 ") + isMessageUserInfo
    )
    // An existing card at the top is not added again, but it is still kept updated.
    if (isMessageUserInfo) {
        observeUserUpdates(chatFragment, userBuild)
        return
    }

    Logger.d(StringDecoder.decode("Cha(tFr)agm*ent"), StringDecoder.decode("att(ach)men*t ") + userBuild)


    val message =
        MessageBuilder.createCustomMessage(
            userInfo.uid,
            SessionTypeEnum.P2P,
            userBuild
        )
    // The message is only added to the panel and never sent here, so its status is set to success
    // directly.
    message.status = MsgStatusEnum.success

    chatFragment.messagePanel?.appendMessageFront(message)

    observeUserUpdates(chatFragment, userBuild)
}

private suspend fun observeUserUpdates(
    chatFragment: ChatFragment,
    userBuild: UserCardAttachment
) {
    // 观察 statusMessage 和用户信息的变化并更新卡片消息
    var userBuild = userBuild
    // If the activity is not a LiveCallChatActivity, flowOf(null) supplies a null status, so user
    // info updates still trigger a rebuild.
    combine(
        flow = ((chatFragment.activity as? LiveCallChatActivity)?.text ?: flowOf(null)),
        flow2 = chatFragment.chatViewModel.userInfoFlow.filterNotNull()
    ) { status, userInfo ->

        val buildUserCard = chatFragment.buildUserCard(userInfo, status)
        Logger.d(
            StringDecoder.decode("Cha(tFr)agm*ent"),
            StringDecoder.decode("upd(ate) ne*w u+ser, in-for.mat/ion0 ") + buildUserCard
        )
        // An equal card skips the update, relying on the attachment's equals.
        if (buildUserCard == userBuild) return@combine
        userBuild = chatFragment.buildUserCard(userInfo, status)
        val firstMessage = chatFragment.messagePanel?.firstMessage

        // The attachment is replaced only if the first message still holds a card, while row 0 is
        // refreshed either way.
        if (firstMessage?.attachment is UserCardAttachment) {
            firstMessage.attachment = userBuild
        }
        chatFragment.messagePanel?.notifyItemChanged(0)
    }.collect()
}
