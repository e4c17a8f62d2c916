/*
 * Converts a raw response map into a CallBackEntity and passes it to an optional result callback.
 * The class is itself the function type that receives the response, so an instance can be handed
 * over wherever such a callback is expected.
 */
package app.engine

import app.loader.LoggerFacade
import app.text.AppHelper
import com.alnera.lib.game.model.bridge.CallBackEntity

class BridgeCallback(
    private val onResult: ((CallBackEntity) -> Unit)? = null
) : (Map<String, Any?>?) -> Unit {
    
    override fun invoke(res: Map<String, Any?>?) {
        try {
            // The response is parsed even without a callback so that malformed responses are logged.
            val entity = CallBackEntity(
                code = (res?.get(AppHelper.removeMarkers("cod(e")) as Long).toInt(),
                msg = res?.get(AppHelper.removeMarkers("msg")) as? String ?: AppHelper.removeMarkers(""),
                gameId = res?.get(AppHelper.removeMarkers("gam(eId")) as? String ?: AppHelper.removeMarkers(""),
                timestamp = res?.get(AppHelper.removeMarkers("tim(est)amp")) as? Long
                    ?: 0L,
                data = res?.get(AppHelper.removeMarkers("dat(a")) as? Map<String, Any?>
            )
            onResult?.invoke(entity)
        } catch (e: Throwable) {
            LoggerFacade.instance.e("9a6272b24b","668d58a3ef6"+e.message,e)
        }
    }
}
