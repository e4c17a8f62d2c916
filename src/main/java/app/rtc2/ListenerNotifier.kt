/*
 * A Runnable that, when run, passes a fixed boolean to each listener currently held in the shared
 * reference.
 */
package app.rtc2

import kotlin.jvm.internal.Ref

internal class ListenerNotifier(
    private val listeners: Ref.ObjectRef<out Iterable<(Boolean) -> Unit>>,
    private val result: Boolean
) :
    Runnable {
    override fun run() {
        for (listener in listeners.element) {
            listener(result)
        }
    }
}
