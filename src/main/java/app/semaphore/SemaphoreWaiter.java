/*
 * Waiter contract: awaitPermit suspends on behalf of an owner, and resume takes an owner.
 */
package app.semaphore;

import kotlin.coroutines.Continuation;

import kotlin.Unit;

public interface SemaphoreWaiter {
    Object awaitPermit(Object owner, Continuation<? super Unit> continuation);

    void resume(Object owner);
}
