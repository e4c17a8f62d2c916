/*
 * Turns the SDK's online-status callbacks into a channel producer. A StatusCallbackObserver wraps
 * the producer scope, is registered with true, and is unregistered with false when the channel
 * closes.
 */
package app.call10

import com.netease.nim.base.common.NimHelper
import com.netease.nimlib.sdk.StatusCode
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

class AuthStatusWaiter {
    suspend fun ProducerScope<StatusCode>.awaitStatus() {
        val serviceObserver = NimHelper.authServiceObserver()
        val observer = StatusCallbackObserver(this)
        // With no observer service, the channel closes at once and collectors finish without any
        // status.
        if (serviceObserver != null) {
            serviceObserver.observeOnlineStatus(observer, true)
            awaitClose { serviceObserver.observeOnlineStatus(observer, false) }
        } else {
            close()
        }
    }

}
