package app.dispatch

import listeners.UpdateListener
import java.util.Collections
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executor

/**
 * Update listeners, each with the executor it is told on. SwitchTask type 0 registers a listener
 * with its executor, EventDispatchTask type 0 takes it out of both again, and UiActionTask type 0
 * hands a batch of messages to every registered listener through [deliver].
 *
 * Worked out from those three callers (listeners.items, listeners.executors, deliver(messages)).
 */
class ListenerHub {
    @JvmField
    val listeners = Registrations()

    /** The registered listeners in order, and the executor each was registered with. */
    class Registrations {
        @JvmField
        val items: MutableList<UpdateListener?> = CopyOnWriteArrayList()

        @JvmField
        val executors: MutableMap<UpdateListener?, Executor?> = Collections.synchronizedMap(HashMap())
    }

    /**
     * Tells every registered listener about [messages], in registration order: on its executor
     * when it was registered with one, else at once on the calling thread.
     */
    fun deliver(messages: List<*>?) {
        for (listener in listeners.items) {
            if (listener == null) continue
            val executor = listeners.executors[listener]
            if (executor != null) {
                executor.execute { listener.onUpdate(messages) }
            } else {
                listener.onUpdate(messages)
            }
        }
    }
}
