/*
 * Carries NetworkMetricsInterceptor.handle across a suspension. handle fills interceptor,
 * callback, tag, request and startTime before calling downstream. invokeSuspend stores the result
 * in value, sets the sign bit of state and calls owner.handle with a null chain and itself.
 */
package app.net;

import app.request.InterceptorChain;
import app.rpc.Request2;
import app.rpc.RequestHandler;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ObservedRequestContinuation extends ContinuationImpl {
   public final NetworkMetricsInterceptor owner;
   public int state;
   public NetworkMetricsInterceptor interceptor;
   public RequestHandler.Producer callback;
   public Request2 request;
   public String tag;
   public long startTime;
   public Object value;

   public ObservedRequestContinuation(NetworkMetricsInterceptor owner, Continuation<? super ObservedRequestContinuation> completion) {
      super((Continuation) completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object value) {
      this.value = value;
      // handle clears this bit and switches on the rest, which it set to 1 before suspending.
      this.state |= Integer.MIN_VALUE;
      return this.owner.handle((InterceptorChain) null, this);
   }
}
