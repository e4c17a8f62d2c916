/*
 * Handles one bridge command from the web game. It reads a command name and a parameter map from
 * the incoming map. If the local ScriptBridge has a handler for that name, the command runs there;
 * otherwise it goes to the main-process service and the call suspends until that service resumes
 * the continuation. A non-null result map becomes an OK response, and a null result from either
 * path becomes a response with code 10000.
 */
package dalranex

import android.os.RemoteException
import handler.BridgeHandler
import com.alnera.lib.game.engine.web.process.MainProcessService
import com.alnera.lib.js_bridge.model.JsResponseBody
import app.engine.ScriptBridge
import app.service6.MainServiceConnection
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import app.loader.LoggerFacade
import app.response.ResponseFactory
import app.text.AppHelper
import kotlin.coroutines.resume

class GameNativeCommandHandler(private val commandsManager: ScriptBridge) : BridgeHandler {

    override fun name(): String {
        return AppHelper.removeMarkers("gam(eNa)tiv*eCo+mma,nd")
    }

    override suspend fun handle(value: Map<String, Any?>?): JsResponseBody {

        LoggerFacade.instance.d("1edc952104", value.toString())
        // A null request map returns code 20001 before any command lookup.
        if (value == null) return ResponseFactory.buildResponse(null, 20001, null)
        // The `as String?` cast throws ClassCastException when the command entry is present but
        // not a String.
        val command: String? = value[AppHelper.removeMarkers("com(man)d")] as String?
        val param: MutableMap<Any?, Any?>? = value[AppHelper.removeMarkers("par(am")] as MutableMap<Any?, Any?>?
        // Commands without a local handler are forwarded to the main process.
        val result: Map<Any?, Any?>? = if (!commandsManager.handlers.containsKey(command)) {
            val service = MainServiceConnection.instance
            // The coroutine stays suspended until dispatchCommand or the catch block below resumes
            // the continuation.
            suspendCancellableCoroutine<Map<Any?, Any?>?> { continuation ->
                MainProcessService.CONTEXT.launch {
                    try {
                        service.dispatchCommand(command, param, continuation)
                    } catch (e: RemoteException) {
                        // Resuming with null on RemoteException stops the caller from waiting
                        // forever and turns the failure into the 10000 response.
                        continuation.resume(null)
                    }
                }
            }
        } else {
            // Only the MutableMap type is checked at runtime, so a map with other key or value
            // types passes this cast.
            commandsManager.call(command, param) as Map<Any?, Any?>?
        }
        if (result != null) {
            return ResponseFactory.buildOkResponse(result, null)
        } else {
            return ResponseFactory.buildResponse(null, 10000, null)
        }
    }


    companion object {
        const val NAME = "gameNativeCommand"
    }
}
