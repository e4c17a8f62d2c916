/*
 * When invoked, logs a warning through LogFacade that embeds the Boolean result and suffix, then
 * resumes the waiting continuation with null.
 */
package app.offline.resource

import app.fileutil.LogFacade
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class LogResumeCallback(
    val continuation: Continuation<Unit?>,
    stateMachine: SuspendStateMachine,
    private val suffix: String
) : (Boolean) -> Unit {

    override fun invoke(result: Boolean) {
        LogFacade.instance.warn("e8ec2", "3b6cf0c50" + result + "f72147ff2" + suffix)
        continuation.resume(null)
    }
}
