/*
 * Bridges incoming NIM message callbacks into a producer channel, keeping a MessageObserver
 * registered until the channel closes.
 */
package app.chat5

import com.netease.nim.base.common.NimHelper
import com.netease.nimlib.sdk.msg.MsgServiceObserve
import com.netease.nimlib.sdk.msg.model.IMMessage
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

/**
 * 消息接收观察协程 - 用于接收消息
 */
internal suspend fun ReceiveMessageObserverCoroutine(producerScope: ProducerScope<List<IMMessage>>) {
    val messageObserver = MessageObserver(producerScope)
    
    // 获取消息服务并注册观察者
    val msgServiceObserve = NimHelper.getService(MsgServiceObserve::class.java)
    // If the service lookup returns null, nothing is registered and the function just waits for
    // close.
    msgServiceObserve?.observeReceiveMessage(messageObserver, true)
    
    // 通道关闭时取消注册观察者
    producerScope.awaitClose {
        // Passing false unregisters this same observer instance.
        msgServiceObserve?.observeReceiveMessage(messageObserver, false)
    }
}
