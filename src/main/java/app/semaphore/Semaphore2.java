/*
 * Permit contract: acquire takes a Continuation in suspend-function style, while release is a
 * plain call.
 */
package app.semaphore;

import kotlin.coroutines.Continuation;

import kotlin.Unit;

public interface Semaphore2 {
    Object acquire(Continuation<? super Unit> continuation);

    void release();
}
