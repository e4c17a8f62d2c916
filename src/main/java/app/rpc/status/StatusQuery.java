/*
 * One suspending check by numeric id, answered as a Result2 of Boolean.
 */
package app.rpc.status;

import kotlin.coroutines.Continuation;

import app.result.Result2;

public interface StatusQuery {
    Object checkStatus(long id, Continuation<? super Result2<Boolean>> continuation);
}
