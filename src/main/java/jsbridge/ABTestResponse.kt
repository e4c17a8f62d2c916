package jsbridge

import kotlin.coroutines.Continuation

/**
 * The block JsBridge.register launches once the page has registered with the bridge: the bridge is
 * marked ready and the requests queued until then are sent.
 */
class ABTestResponse(private val bridge: JsBridge, completion: Continuation<*>?) : (Any?, Any?) -> Any? {

    override fun invoke(scope: Any?, continuation: Any?): Any? {
        bridge.ready = true
        bridge.flushPending()
        return Unit
    }
}
