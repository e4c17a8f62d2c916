/*
 * Suspend-style handler contracts: handle takes an InterceptorChain, and Producer reports an id
 * and turns a Request2 into a Response2.
 */
package app.rpc;

import app.request.InterceptorChain;

import kotlin.coroutines.Continuation;

public interface RequestHandler {
    Object handle(InterceptorChain chain, Continuation continuation) throws Exception;

    public interface Producer {
        long id();

        Object produce(Request2 request, Continuation<? super Response2> continuation) throws Exception;
    }
}
