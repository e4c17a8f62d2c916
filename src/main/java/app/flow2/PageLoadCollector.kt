package app.flow2

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.sync.withLock

class PageLoadCollector<T, V>(private val owner: ContentPickFragment<T, V>) {
    suspend fun collect(collector: FlowCollector<GiftTipDialog.Tip<*>?>) {
        val action = owner.clickAction
        // Only load() holds the mutex; emitting after release keeps slow collectors from blocking
        // it.
        action.mutex.withLock {
            action.message.video.load()
        }.let { collector.emit(GiftTipDialog.Tip(it, null)) }
    }
}
