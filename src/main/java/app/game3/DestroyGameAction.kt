/*
 * Suspends the caller while one engine command carrying the view's gameId goes through the game
 * view, then resumes with the CallBackEntity that the view hands back.
 */
package app.game3

import app.text.StringDecoder
import com.alnera.lib.game.model.bridge.CallBackEntity
import com.alnera.lib.game.model.bridge.JsParam
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

internal class DestroyGameAction(private val game: GameViewHolder) {

    suspend fun destroy() : CallBackEntity {
        return suspendCoroutine { continuation ->
            game.gameView.sendCommand(JsParam(StringDecoder.decode("des(tro)yGa*me"), mutableMapOf(StringDecoder.decode("gam(eId") to game.gameView.gameId))) {
                // If the view never calls back, destroy stays suspended forever; a second callback
                // would make resume throw.
                continuation.resume(it)
            }
        }
    }
}
