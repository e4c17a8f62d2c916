/*
 * Turns the callback of BaseTransition.animate into a suspend call that resumes once the callback
 * fires, and the isActive check skips resuming after cancellation.
 */
package app.anim

import kotlin.coroutines.resume

import kotlinx.coroutines.suspendCancellableCoroutine

internal class ShowViewCoroutine(
    private val host: BaseTransition,
    private val view: ViewHolder
) {
    suspend fun run() {
        suspendCancellableCoroutine<Unit> { cont ->
            host.animate(view) {
                if (cont.isActive) cont.resume(Unit)
            }
        }
    }
}
