package app.semaphore;

import Coroutines.Continuation2;

import gFD.ahz;

/**
 * Waits for a permit and resumes on behalf of an owner object.
 */
public interface SemaphoreWaiter {
    Object awaitPermit(Object owner, Continuation2<? super ahz> continuation);

    void resume(Object owner);
}
