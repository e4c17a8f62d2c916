/*
 * Forwards each network status, possibly null, to the host's JS bridge as a one-entry map, and
 * does nothing when there is no bridge.
 */
package app.game3

import app.text.StringDecoder

class NetworkStatusHandler(private val context: GameHost) : (Any?) -> Unit {
    override fun invoke(status: Any?) {
        context.jsBridge?.dispatchCommand(
            StringDecoder.decode("net(wor)kSt*atu+sCh,ang-e"), hashMapOf(
                StringDecoder.decode("sta(tus") to status,
            ), null
        )
    }
}
