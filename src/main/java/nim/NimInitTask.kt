package nim

import android.content.Context
import app.call12.NimInitializer
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * Coroutine body that initialises the NIM client: runs [NimInitializer] (written as a compiled
 * coroutine body) in the calling coroutine.
 */
class NimInitTask(val appContext: Context, val autoLogin: Boolean, val completion: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        suspendCoroutineUninterceptedOrReturn<Any?> { continuation ->
            NimInitializer(appContext, autoLogin, null).invoke(scope, continuation)
        }
    }
}
