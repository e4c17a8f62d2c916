/*
 * Suspend-style call contract: the result is the response or COROUTINE_SUSPENDED.
 */
package app.jsbridge;

import kotlin.coroutines.Continuation;

public interface Invoker<Request, Response> {

    Object invoke2(Request request, Continuation<? super Response> continuation);

}
