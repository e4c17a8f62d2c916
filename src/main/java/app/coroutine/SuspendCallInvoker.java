/*
 * Implements RequestHandler as the final step of an interceptor chain, passing the chain's current
 * request and continuation to its produce call.
 */
package app.coroutine;

import app.request.InterceptorChain;
import app.rpc.RequestHandler;

import kotlin.coroutines.Continuation;

public final class SuspendCallInvoker implements RequestHandler {
    @Override
    public final Object handle(InterceptorChain interceptorChain, Continuation continuation) throws Exception {
        return interceptorChain.produce(interceptorChain.request, continuation);
    }
}
