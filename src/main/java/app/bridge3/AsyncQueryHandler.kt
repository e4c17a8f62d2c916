/*
 * Serves a bridge request the same way as AsyncCallHandler. It logs the incoming map, calls
 * JsBridgeApi.getAppInfo and returns a reply map holding the code, the current time in
 * milliseconds, the message and the data. Any exception is turned into an error reply rather than
 * being thrown to the caller.
 */
package app.bridge3

import bridge.JsBridgeApi
import app.loader.LoggerFacade
import app.text.AppHelper

class AsyncQueryHandler(
    private val bridge: JsBridgeApi
) : BridgeHandler {

    private val logTag = AsyncQueryHandler::class.java.simpleName

    override fun name(): String = AppHelper.removeMarkers("ope(nCh)eck*out")

    override suspend fun handle(map: Map<*, *>?): Map<*, *>? {
        LoggerFacade.d(logTag, AppHelper.concatWithMap("bf987f0415", map))
        return try {
            val ext = map?.get(AppHelper.removeMarkers("ext")) as Map<*, *>?
            val flag = (map?.get(AppHelper.removeMarkers("scr(een")) ?: 0).toString() == "1"
            val result = bridge.getAppInfo()
            // A result code of 200 is reported as 1. Any other result code is copied into the
            // reply as it is.
            val code = if (result.code == 200) 1 else result.code
            mapOf(
                AppHelper.removeMarkers("cod(e") to code,
                AppHelper.removeMarkers("tim(est)amp") to System.currentTimeMillis(),
                AppHelper.removeMarkers("msg") to result.message,
                AppHelper.removeMarkers("dat(a") to result.data
            )
        } catch (e: Exception) {
            // The error reply uses code 20001, the exception's message and an empty data map.
            mapOf(
                AppHelper.removeMarkers("cod(e") to 20001,
                AppHelper.removeMarkers("tim(est)amp") to System.currentTimeMillis(),
                AppHelper.removeMarkers("msg") to e.message,
                AppHelper.removeMarkers("dat(a") to emptyMap<String, Any>()
            )
        }
    }
}
