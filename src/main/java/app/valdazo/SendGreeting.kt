package app.valdazo

import kotlinx.coroutines.coroutineScope
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * The greeting-limit (status 4061) hand-off of [sayHiCoroutine]: runs [SendGreetingCoroutine] for
 * [uid] in the caller's coroutine, which opens the VIP or payment flow while [fragment] has a
 * context.
 */
suspend fun sendGreetingCoroutine(fragment: SwipeWallFragment, uid: String) {
    coroutineScope {
        suspendCoroutineUninterceptedOrReturn<Any?> { continuation ->
            SendGreetingCoroutine(fragment, uid, null).invoke(this, continuation)
        }
    }
}
