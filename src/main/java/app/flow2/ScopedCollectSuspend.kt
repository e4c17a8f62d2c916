package app.flow2

import app.flow2.dDe
import job.NetCall

class ScopedCollectSuspend(
    private val netCall: NetCall,
    private val block: suspend (dDe<Any>) -> Unit,
) : suspend (dDe<Any>) -> Unit {

    override suspend fun invoke(scope: dDe<Any>) {
        // Closes the scope once the call completes.
        netCall.invokeOnCompletion { scope.asq(null) }
        // Because the handler is registered before block runs, a call that completes during block
        // still closes the scope.
        block(scope)
    }
}
