/*
 * Holds the saved coroutine state for BaseLiveRecommendHandler.handleLiveRecommend: the result
 * delivered on resume, the suspension label, and a Context kept across suspension.
 */
package app.notification;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

import android.content.Context;

public final class CommonPushContinuation extends ContinuationImpl {
   public Object result;
   public int label;
   public Context context;
   public final BaseLiveRecommendHandler callback;

   public CommonPushContinuation(BaseLiveRecommendHandler callback, Continuation<? super CommonPushContinuation> completion) {
      super((Continuation)completion);
      this.callback = callback;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // In the Kotlin suspend-function convention, setting the sign bit marks this call as a
      // resume of this continuation, with its saved label.
      this.label |= Integer.MIN_VALUE;
      return this.callback.handleLiveRecommend(null, null, this);
   }
}
