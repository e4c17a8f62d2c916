/*
 * Holds the saved coroutine state for DefaultGameRecommendHandler.handleGameRecommend: the result
 * delivered on resume and the suspension label.
 */
package app.notification;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class RelationContinuation extends ContinuationImpl {
   public Object result;
   public int label;
   public final DefaultGameRecommendHandler owner;

   public RelationContinuation(DefaultGameRecommendHandler owner, Continuation<? super RelationContinuation> completion) {
      super((Continuation)completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Setting the sign bit follows the Kotlin convention for flagging a resume, so the callee
      // continues from the saved label.
      this.label |= Integer.MIN_VALUE;
      return this.owner.handleGameRecommend(null, null, this);
   }
}
