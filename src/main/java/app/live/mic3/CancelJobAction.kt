/*
 * Cancels the owner's countdownJob when invoked, and does nothing if no job is set.
 */
package app.live.mic3

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class CancelJobAction(val owner: MelraRaPartyController) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        owner.countdownJob?.cancel(null)
    }
}
