package com.alnera.video.vibe

import app.storage.KvStore
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Coroutine body of the background start-up: opens the default key-value store off the main thread.
 */
class BackgroundInitTask(val mode: Int, val completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        KvStore.mmkv()
    }
}
