/*
 * Turns a native result into the reply map that resumes the suspended handle call in
 * NativeCallBridge.
 */
package app.bridge3

import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import app.text.AppHelper

// 接收原生返回结果后恢复挂起的协程
class NativeResultCallback(
    private val continuation: CancellableContinuation<Map<*, *>?>,
    private val gameId: String
) : (Int, Map<String, Any>?) -> Unit {
    override fun invoke(code: Int, data: Map<String, Any>?) {
        // Carries the native code and data unchanged, plus the game id fixed at construction and
        // the current time in milliseconds.
        val map = mapOf(
            AppHelper.removeMarkers("cod(e") to code,
            AppHelper.removeMarkers("msg") to AppHelper.removeMarkers(""),
            AppHelper.removeMarkers("gam(eId") to gameId,
            AppHelper.removeMarkers("tim(est)amp") to System.currentTimeMillis(),
            AppHelper.removeMarkers("dat(a") to data
        )
        continuation.resume(map)
    }
}
