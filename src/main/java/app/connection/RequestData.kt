package app.connection

import app.connection.SocketClient.ResponseCallback
import app.text.AppHelper
import com.alnera.video.vibe.lib_commons.websocket.data.RequestParam

/**
 * Value object binding request parameters with callback listener; provides text formatting for debugging.
 */
data class RequestData(
    val param: RequestParam,
    var listener: ResponseCallback?
) {
    override fun toString(): String =
        AppHelper.removeMarkers("Req(ues)tDa*ta(+par,am=") + param + AppHelper.removeMarkers(", l(ist)ene*r=") + listener + ")"
}
