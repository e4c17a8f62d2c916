package app.flow2

import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.sync.withLock

class PageStartFlow<T, V>(private val owner: ContentPickFragment<T, V>) {
    suspend fun start() {
        val action = owner.clickAction
        // The flow is built while the lock is held, then collected after release.
        action.mutex
            .withLock {
                action.message.let {
                    // consumeAsFlow permits only one collector; a second collection fails.
                    it.channel
                        .consumeAsFlow()
                        .onStart { loadOnStart(it.video) }
                }
            }
            .let {
                // loadOnStart runs here, on collection, after the mutex is released.
                owner.collectFlow(it, RelationMessageStatus.PREPEND)
            }
    }
}
