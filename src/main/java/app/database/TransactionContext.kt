package app.database

import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext

/**
 * Coroutine context element of a running database transaction: queries made inside it run on the
 * transaction's [dispatcher] (the transaction's thread) instead of the query dispatcher.
 */
class TransactionContext(val dispatcher: ContinuationInterceptor) : CoroutineContext.Element {
    companion object Key : CoroutineContext.Key<TransactionContext>

    override val key: CoroutineContext.Key<TransactionContext>
        get() = Key
}
