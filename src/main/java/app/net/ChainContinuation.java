/*
 * Holds the suspended state of a NetLogger.handle call. invokeSuspend stores the resumed result,
 * marks state as a resume and re-enters handle with a null chain and itself.
 */
package app.net;

import app.request.InterceptorChain;
import app.rpc.Request2;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import org.json.JSONException;

public final class ChainContinuation extends ContinuationImpl {
   public final NetLogger chain;
   public int state;
   public Request2 request;
   public NetLogger delegate;
   public String tag;
   public Object result;

   public ChainContinuation(NetLogger chain, Continuation<? super ChainContinuation> completion) {
      super((Continuation) completion);
      this.chain = chain;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Setting the sign bit flags this object as a resume. The handlers shown in this package
      // clear that bit by adding Integer.MIN_VALUE before reading state.
      this.state |= Integer.MIN_VALUE;
      return this.chain.handle((InterceptorChain) null, this);
   }
}
