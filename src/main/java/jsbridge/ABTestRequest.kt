package jsbridge

import kotlin.coroutines.Continuation

/**
 * The block JsBridge.callNative launches when the page calls in without a payload: it asks for the
 * requests queued for the page, which are sent once the bridge is ready (see [ABTestResponse]).
 */
class ABTestRequest(private val bridge: JsBridge, completion: Continuation<*>?) : (Any?, Any?) -> Any? {

    override fun invoke(scope: Any?, continuation: Any?): Any? {
        bridge.flushPending()
        return Unit
    }
}
