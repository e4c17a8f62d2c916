package app.game3

import app.text.AppHelper
import com.alnera.lib.game.model.bridge.CallBackEntity
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withTimeoutOrNull
import kotlin.coroutines.Continuation

/**
 * Coroutine body that sends [command] with [params] to the game through the host's JS bridge and
 * waits up to [timeoutMillis] for the game's reply. The reply goes to [callback]; when none comes in
 * time (or the host has no bridge), [callback] gets code -1, the code GameHost treats as a timeout.
 */
class StartGameTask(
    val timeoutMillis: Long,
    val callback: (CallBackEntity) -> Unit,
    val params: HashMap<String, Any?>,
    val host: GameHost,
    val command: String,
    val completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val reply = CompletableDeferred<CallBackEntity>()
        host.jsBridge?.dispatchCommand(command, params) { reply.complete(it) }
        val result = withTimeoutOrNull(timeoutMillis) { reply.await() }
        callback(
            result ?: CallBackEntity(-1, AppHelper.removeMarkers(""), host.gameId, System.currentTimeMillis(), null)
        )
    }
}
