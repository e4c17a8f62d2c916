package app.chat5

import com.netease.nimlib.sdk.msg.model.IMMessage
import kotlinx.coroutines.channels.ProducerScope

/**
 * 消息列表分发协程
 */
internal suspend fun MessageListDeliveryCoroutine(producerScope: ProducerScope<List<IMMessage>>, messages: List<IMMessage>) {
    // 将消息列表发送到通道中
    producerScope.send(messages)
}
