/*
 * Function object that returns a new kotlinx Mutex on every invocation.
 */
package app.coroutines

import kotlinx.coroutines.sync.Mutex as SemaphoreWaiter
import kotlinx.coroutines.sync.Mutex as createWaiter

object DefaultSessionProvider: () -> SemaphoreWaiter {
    override fun invoke(): SemaphoreWaiter {
        return createWaiter()
    }
}
