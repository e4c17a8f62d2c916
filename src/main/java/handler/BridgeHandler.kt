package handler

import com.alnera.lib.js_bridge.model.JsResponseBody

/**
 * One native command that the web page can call through the JS bridge, found by its [name].
 */
interface BridgeHandler {

    fun name(): String

    suspend fun handle(params: Map<String, Any?>?): JsResponseBody
}
