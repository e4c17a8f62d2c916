package app.socket

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Reacts to a newly available network: every persistent connection of the shared [registry] is
 * asked for its state, and each one that is not open reconnects.
 *
 * Worked out from its caller, ConnectionRegistry.NetworkChangeCallback.onAvailable (once per
 * distinct network), and from the files beside it: [SocketStatusCollector] polls the registry's
 * connections under its mutex and hands each non-open one to SocketStateLogger, which logs the
 * "net available reconnect" result. All three log under the same WebSocketManager tag.
 */
object NetworkChangeHandler {

    /** The connections by token that a network change re-checks. */
    @JvmField
    val registry = ConnectionRegistry()

    /** Starts one status poll of [registry] on the IO dispatcher; it does not wait for it. */
    @Suppress("UNCHECKED_CAST")
    fun onNetworkChanged() {
        CoroutineScope(Dispatchers.IO).launch(
            block = SocketStatusCollector(registry, null) as suspend CoroutineScope.() -> Unit
        )
    }
}
