package app.prefs

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow

object EventCollector {
    /**
     * Emits the converted initial value first, then forwards changes. Cancelling the collector
     * unregisters the listener.
     */
    fun <T> collect(collectors: Preference<T>, initialValueOnCreate: Any?): Flow<T> = callbackFlow {
        @Suppress("UNCHECKED_CAST")
        val initialValue = initialValueOnCreate as T
        send(collectors.convert(initialValue))
        val listener = ListenerForwarder<T>(this, initialValue)
        val listeners = collectors.listeners
        listeners.add(listener)
        awaitClose { collectors.listeners.remove(listener) }
    }
}
