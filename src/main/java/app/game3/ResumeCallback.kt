/*
 * Adapts a coroutine continuation into a callback: the first CallBackEntity resumes the waiting
 * caller, and a second call would throw.
 */
package app.game3

import com.alnera.lib.game.model.bridge.CallBackEntity
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class ResumeCallback(private val continuation: Continuation<CallBackEntity>) : Function1<CallBackEntity, Unit> {
    override fun invoke(it: CallBackEntity) {
        continuation.resume(it)
    }
}
