package app.semaphore;

import Coroutines.Continuation2;

import gFD.ahz;

/**
 * Each successful acquire is meant to be matched by exactly one release.
 */
public interface Semaphore2 {
    Object acquire(Continuation2<? super ahz> continuation);

    void release();
}
