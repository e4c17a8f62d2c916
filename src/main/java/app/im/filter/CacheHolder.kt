package app.im.filter

import com.alnera.video.vibe.lib_commons.database.DatingDataBase
import com.alnera.video.vibe.lib_commons.model.NimMessageInfo
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

object CacheHolder {
    val initialized = AtomicBoolean(false)

    // 消息列表线程安全队列
    @JvmField
    val pendingMessages =LinkedBlockingQueue<NimMessageInfo>()

    @Volatile
    var isFlowReady = false

    // 事件流
    val sharedFlow by lazy {
        MutableSharedFlow<Any>(
            replay = 0, // 无重放
            extraBufferCapacity = 50
        )
    }

    @JvmField
    val dbFlow = lazy { DatingDataBase.DatabaseHolder.getInstance().messageDao() }

    // 单线程调度器
    val messageFlow by lazy { Dispatchers.IO.limitedParallelism(1) }

    // 初始化消息
    val messageList: MutableList<String> by lazy {
        // 启动收集器
        // MessageDebounceCollector is this launch's body: it queues each message in
        // pendingMessages and, 500 ms after the last one, writes the queued batch to the
        // message table (MessageBatchCollector), which queryAll reads back on the next start.
        CoroutineScope(Dispatchers.IO).launch(block = MessageDebounceCollector(2, null) as suspend CoroutineScope.() -> Unit)

        // 标记初始化完成
        initialized.set(true)
        // The first access to messageList blocks the calling thread until queryAll finishes.
        // Queued messages are not included in the result, which keeps only the message uuids the
        // chat filter checks incoming call messages against.
        runBlocking {
            withContext(messageFlow) { dbFlow.value.queryAll() }
        }.mapTo(ArrayList()) { it.msgUUID }
    }
}
