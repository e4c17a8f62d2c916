package app.prefs

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.awaitClose
import kotlinx.coroutines.flow.callbackFlow

object EventCollector {
    /**
     * Emits the converted initial value first, then forwards changes. Cancelling the collector
     * unregisters the listener.
     */
    fun <T> collect(collectors: Preference<T>, initialValueOnCreate: Any?): Flow<T> = callbackFlow {
        send(collectors.convert(initialValueOnCreate))
        val listener = ListenerForwarder(this, initialValueOnCreate)
        val listeners = collectors.listeners
        listeners.add(listener)
        awaitClose { collectors.listeners.remove(listener) }
    }
}
