package gamebus

import app.flow.NotifyBus
import app.notify.PassthroughScenesMessage
import kotlinx.coroutines.CoroutineScope

/**
 * Bus of notify2web passthrough messages for the game page. GameActivity observes it for as long
 * as its lifecycle scope lives and hands each message to its GemPurchaseController; messages are
 * delivered as posted (NotifyBus.post), with the flag telling whether they came over the socket.
 */
class GameMessageBus private constructor() :
    NotifyBus<PassthroughScenesMessage, PassthroughScenesMessage, PassthroughScenesMessage>(0, { it }, { it }) {

    /** Subscribes [listener] to this bus until [scope] is cancelled. */
    fun observe(scope: CoroutineScope, listener: (PassthroughScenesMessage, Boolean) -> Unit) {
        subscribe(scope, listener)
    }

    companion object {
        val instance = GameMessageBus()
    }
}
