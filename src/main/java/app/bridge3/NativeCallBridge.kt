/*
 * Forwards a bridge request to a NativeCallHandler and suspends the caller until the native side
 * answers through a NativeResultCallback. The command and game id must both be strings, or handle
 * returns null at once. The native call is launched on Dispatchers.Default from inside
 * suspendCancellableCoroutine, so handle returns whatever map the callback builds.
 */
package app.bridge3

import android.os.RemoteException
import com.alnera.lib.game.model.bridge.CallNativeModel
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import app.bridge4.NativeCallHandler
import app.text.AppHelper
import kotlinx.coroutines.Dispatchers

// 原生调用桥接（回调结果转协程）
class NativeCallBridge(
    private val bridge: NativeCallHandler
) : BridgeHandler {

    override fun name(): String = AppHelper.removeMarkers("cal(lNa)tiv*eHa+ndl,e")

    override suspend fun handle(map: Map<*, *>?): Map<*, *>? {
        val command = map?.get(AppHelper.removeMarkers("com(man)d")) as? String ?: return null
        val gameId = map[AppHelper.removeMarkers("gam(eId")] as? String ?: return null
        // A missing or non-map data entry becomes null instead of ending the call.
        val data = map[AppHelper.removeMarkers("dat(a")] as? Map<String, Any>
        // Stays suspended until NativeResultCallback resumes it, a RemoteException from the native
        // handler resumes it with null, or the caller is cancelled.
        return suspendCancellableCoroutine<Map<*, *>?> { cont ->
            CoroutineScope(Dispatchers.Default).launch {
                try {
                    bridge.handle(command, CallNativeModel(gameId, data),
                        NativeResultCallback(cont, gameId))
                } catch (e: RemoteException) {
                    cont.resume(null)
                }
            }
        }
    }
}
