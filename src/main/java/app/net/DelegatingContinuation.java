/*
 * Holds the suspended state of a CompressInterceptor.handle call. invokeSuspend saves the resumed
 * value, sets the sign bit of state and calls owner.handle again with a null chain and itself.
 */
package app.net;

import app.request.InterceptorChain;
import app.rpc.Request2;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class DelegatingContinuation extends ContinuationImpl {
   public final CompressInterceptor owner;
   public int state;
   public CompressInterceptor chain;
   public Request2 request;
   public Object value;

   public DelegatingContinuation(CompressInterceptor owner, Continuation<? super DelegatingContinuation> completion) {
      super((Continuation) completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object value) {
      this.value = value;
      this.state |= Integer.MIN_VALUE;
      return this.owner.handle((InterceptorChain) null, this);
   }
}
