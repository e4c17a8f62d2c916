/*
 * Holds the suspended state of a ConnectionHandler.handle call, with slots for the interceptor,
 * producer, request and response. invokeSuspend stores the resumed value, sets the sign bit of
 * state and re-enters delegate.handle with a null chain and itself.
 */
package app.net;

import app.request.InterceptorChain;
import app.rpc.Request2;
import app.rpc.RequestHandler;
import app.rpc.Response2;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class InterceptContinuation extends ContinuationImpl {
   public final ConnectionHandler delegate;
   public int state;
   public ConnectionHandler interceptor;
   public RequestHandler.Producer callback;
   public Request2 request;
   public Response2 response;
   public Object value;

   public InterceptContinuation(ConnectionHandler delegate, Continuation<? super InterceptContinuation> completion) {
      super((Continuation) completion);
      this.delegate = delegate;
   }

   @Override
   public final Object invokeSuspend(Object value) {
      this.value = value;
      this.state |= Integer.MIN_VALUE;
      return this.delegate.handle((InterceptorChain) null, this);
   }
}
