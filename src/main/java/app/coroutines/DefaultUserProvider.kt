package app.coroutines

import app.semaphore.SemaphoreWaiter
import app.semaphore.createWaiter

object DefaultUserProvider: () -> SemaphoreWaiter {
    /**
     * Every call creates a new waiter; nothing is cached or shared.
     */
    override fun invoke(): SemaphoreWaiter {
        return createWaiter()
    }
}
