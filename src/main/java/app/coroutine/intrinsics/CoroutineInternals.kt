// Left out of the build (build-tools/left-out-keep.txt): copies of kotlinx-coroutines and kotlin stdlib internals that nothing calls and that cannot compile against the real libraries.
package app.coroutine.intrinsics

import kotlinx.coroutines.CancellableContinuationImpl
import app.cancellable.CompletedContinuation
import app.cancellable.ContinuationStates
import app.continuation.ContextContinuation
import app.continuation.CreateCoroutineImpl
import app.continuation.CreateCoroutineWithContext
import app.continuation.ImmediateContinuation
import app.coroutine.CreateFunction
import app.dispatch.DispatchedContinuation
import app.dispatch.DispatchedSymbols
import app.dispatch.ExceptionHandlers
import app.exceptions.addSuppressedIfDistinct
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.internal.DiagnosticCoroutineContextException
import kotlinx.coroutines.internal.ExceptionSuccessfullyProcessed

fun acquireContinuation(continuation: Continuation<Any>): CancellableContinuationImpl<*> {
    if (continuation !is DispatchedContinuation<*>) {
        return CancellableContinuationImpl(1, continuation)
    }
    var claimed: CancellableContinuationImpl<*>? = null
    claim@ while (true) {
        val updater = DispatchedContinuation.REUSABLE_CONTINUATION
        val state = updater.get(continuation)
        val reusableClaimed = DispatchedSymbols.REUSABLE_CLAIMED
        if (state == null) {
            updater.set(continuation, reusableClaimed)
            claimed = null
            break
        }
        if (state is CancellableContinuationImpl<*>) {
            do {
                if (updater.compareAndSet(continuation, state, reusableClaimed)) {
                    claimed = state
                    break@claim
                }
            } while (updater.get(continuation) === state)
            continue
        }
        if (state !== reusableClaimed && state !is Throwable) {
            throw IllegalStateException("Inconsistent state $state")
        }
    }
    if (claimed != null) {
        val stateUpdater = CancellableContinuationImpl.STATE
        val currentState = stateUpdater.get(claimed)
        if (currentState is CompletedContinuation<*> && currentState.idempotentResume != null) {
            claimed.detachChild()
        } else {
            // reset decision and index to their initial value
            CancellableContinuationImpl.DECISION_AND_INDEX.set(claimed, 536870911)
            stateUpdater.set(claimed, ContinuationStates.ACTIVE)
            return claimed
        }
    }
    return CancellableContinuationImpl(2, continuation)
}

fun handleCoroutineException(context: CoroutineContext, exception: Throwable) {
    // handle the registered exception handlers first
    for (handler in ExceptionHandlers.handlers) {
        try {
            handler.handleException(context, exception)
        } catch (processed: ExceptionSuccessfullyProcessed) {
            return
        } catch (t: Throwable) {
            // Use thread's handler if custom handler failed to handle exception
            val currentThread = Thread.currentThread()
            currentThread.uncaughtExceptionHandler.uncaughtException(currentThread,
                    if (exception === t) exception else RuntimeException("Exception while trying to handle coroutine exception", t).also { it.addSuppressedIfDistinct(exception) }
            )
        }
    }
    try {
        exception.addSuppressedIfDistinct(DiagnosticCoroutineContextException(context))
    } catch (ignore: Throwable) {
    }

    // crashing at this point, use thread's handler
    val currentThread = Thread.currentThread()
    currentThread.uncaughtExceptionHandler.uncaughtException(currentThread, exception)
}

fun <R, T> startUndispatched(
        receiver: R,
        probeCoroutineCreated: Continuation<T>,
        block: Function2<R, Continuation<T>, Any?>
): Any? {
    val context = probeCoroutineCreated.context
    return block.invoke(
            receiver, if (context === EmptyCoroutineContext) {
        ImmediateContinuation(probeCoroutineCreated)
    } else {
        ContextContinuation(probeCoroutineCreated, context)
    }
    )

}

fun createCoroutine(receiver: Any?, completion: Continuation<Any>, createCoroutine: Function2<Any?, Continuation<Any>, Any>): Continuation<Any> {
    return when (createCoroutine) {
        is CreateFunction -> createCoroutine.create(receiver, completion)
        else -> {
            val context = completion.context
            if (context === EmptyCoroutineContext) {
                CreateCoroutineImpl(receiver, completion, createCoroutine)
            } else {
                CreateCoroutineWithContext(completion, context, createCoroutine, receiver)
            }
        }
    }
}
