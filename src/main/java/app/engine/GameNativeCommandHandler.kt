/*
 * Unpacks a command name and a parameter map from an incoming bridge request. It runs them through
 * the shared ScriptBridge and wraps the outcome in a JsResponseBody with a status code.
 */
package app.engine

import handler.BridgeHandler
import app.loader.LoggerFacade
import app.response.ResponseFactory
import app.text.AppHelper
import com.alnera.lib.js_bridge.model.JsResponseBody

class GameNativeCommandHandler(private val commandsManager: ScriptBridge) : BridgeHandler {
    override fun name() = AppHelper.removeMarkers("gam(eNa)tiv*eCo+mma,nd")

    override suspend fun handle(data: Map<String, Any?>?): JsResponseBody {
        return if (data == null) {
            // A null request yields status 20001 with no payload, and no command runs.
            ResponseFactory.buildResponse(null, 20001, null)
        } else {
            val cmd = data[AppHelper.removeMarkers("com(man)d")] as String?
            val p = runCatching {
                // If the param value is not a map, the cast throws. The failure is logged, and the
                // command still runs with null params.
                data[AppHelper.removeMarkers("par(am")] as MutableMap<String, Any?>?
            }.onFailure {
                LoggerFacade.instance.e("1edc952104","f3bab23b0e8"+it.message,it)
            }.getOrNull()
            val res = commandsManager.call(cmd, p)
            // A null result from call is reported as status 10000. Any non-null result becomes an
            // OK response carrying that result.
            res?.let { ResponseFactory.buildOkResponse(it, null) } ?: run {
                ResponseFactory.buildResponse(null, 10000, null)
            }
        }
    }

    companion object {
        const val NAME = "gameNativeCommand"
    }
}
