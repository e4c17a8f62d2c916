/*
 * Process-wide state shared by dispatchers: pending-call listeners keyed by request id in a
 * concurrent map, a Reporter service required lazily on first use, and an optional response
 * listener.
 */
package app.callback2

import app.locator.Services
import app.rpc.ResponseHandler
import app.service.Reporter
import java.util.concurrent.ConcurrentHashMap

object RpcRegistry {
    val pendingCalls = ConcurrentHashMap<Long, ResultListener>()
    val sink by lazy { Services.requireService(Reporter::class.java) }
    var listener: ResponseHandler? = null
}
