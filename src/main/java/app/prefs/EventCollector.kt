package app.prefs

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow

/**
 * Hands each new value of [preference] to [collector] once [collectEvent] has registered it.
 */
class EventCollector<T>(private val collector: (T) -> Unit, private val preference: Preference<T>) {

    /** Registers [collector] as a listener of [preference]; it hears every later successful write. */
    fun collectEvent() {
        preference.listeners.add(Listener<T> { value -> collector(value) })
    }

    companion object {
    /**
     * Emits the converted initial value first, then forwards changes. Cancelling the collector
     * unregisters the listener.
     */
    fun <T> collect(collectors: Preference<T>, initialValueOnCreate: T): Flow<T> = callbackFlow {
        send(collectors.convert(initialValueOnCreate))
        @Suppress("UNCHECKED_CAST")
        val listener = ListenerForwarder(this, initialValueOnCreate) as Listener<T>
        val listeners = collectors.listeners
        listeners.add(listener)
        awaitClose { collectors.listeners.remove(listener) }
    }
    }
}
