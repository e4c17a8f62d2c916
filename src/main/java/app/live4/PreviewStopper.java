/*
 * Suspend lambda that runs StopPreviewAction under a two-second timeout and logs exceptions from
 * it instead of rethrowing them. It is a two-state machine: label 0 starts the timed call and
 * returns COROUTINE_SUSPENDED if that suspends, and label 1 is the resume that checks the result.
 */
package app.live4;

import app.audio2.Logger;
import kotlinx.coroutines.TimeoutKt;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import logging.LogFormatter;
import app.text.AppHelper;

public final class PreviewStopper extends SuspendLambda implements Function2<Object, Object, Object> {
   public int label;

   @Override
   public final Continuation<Unit> create(Object value, Continuation<?> completion) {
      return (Continuation<Unit>) (Continuation) new PreviewStopper(2, completion);
   }

   @Override
   public final Object invoke(Object p1, Object p2) {
      return ((PreviewStopper) (Object) this.create(p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object $result) {
      Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      switch (this.label) {
         case 0:
            ResultKt.throwOnFailure($result);

            try {
               StopPreviewAction action = new StopPreviewAction(2, null);
               // The label is set before the call so that, if withTimeout suspends, the resume
               // enters case 1 instead of starting over.
               this.label = 1;
               // stops the camera preview, limited to 2 seconds
               if (TimeoutKt.withTimeout(2000L, action, this) != suspended) {
                  // A non-suspended result means the action finished at once; its value is dropped
                  // and Unit returned.
                  break;
               }

               return suspended;
            } catch (Exception e) {
               LogFormatter.logError("Sto(p p)rev*iew+ ti,meo-ut ", new StringBuilder(), e, Logger.INSTANCE, CameraPreviewHolder.Companion.getTAG());
               break;
            }
         case 1:
            try {
               // A timeout or failure reaches the resume as a failed result, is thrown here and
               // then logged like the immediate case.
               ResultKt.throwOnFailure($result);
            } catch (Exception e) {
               LogFormatter.logError("Sto(p p)rev*iew+ ti,meo-ut ", new StringBuilder(), e, Logger.INSTANCE, CameraPreviewHolder.Companion.getTAG());
            }
            break;
         default:
            // Reached only when resumed with a label this machine never sets.
            throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
      }

      return Unit.INSTANCE;
   }

   public PreviewStopper(int arity, Continuation completion) {
      super(arity, completion);
   }
}
