package app.connection

import app.ui.AppUtils
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * The exception handler of WebSocketClient's scope: a connection job that fails is logged instead
 * of taking the process down, and the reconnector goes on from the client's status.
 */
class DefaultExceptionHandler(key: CoroutineExceptionHandler.Key) :
    AbstractCoroutineContextElement(key),
    CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        AppUtils.logError("websocket job failed: " + exception)
    }
}
