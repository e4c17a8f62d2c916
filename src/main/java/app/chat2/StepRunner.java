/*
 * Coroutine body that yields three times so other queued work can run, and then creates the filter
 * popup's window. The label, total and index fields carry the loop across each suspension, so a
 * resumed call continues from the next index.
 */
package app.chat2;

import kotlinx.coroutines.YieldKt;

import app.text.StringDecoder;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class StepRunner extends SuspendLambda implements Function2<Object, Object, Object> {
   /**
    * 0 before the first run, and 1 while resuming after a yield.
    */
   public int label;
   public int total;
   public int index;
   public final HotLiveFilterPopup controller;

   public StepRunner(HotLiveFilterPopup controller, Continuation<? super StepRunner> continuation) {
      super(2, (Continuation) continuation);
      this.controller = controller;
   }

   @Override
   public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
      return (Continuation<Unit>) (Continuation) new StepRunner(this.controller, (Continuation) continuation);
   }

   @Override
   public final Object invoke(Object p1, Object p2) {
      return ((StepRunner) (Object) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      int total;
      int i;
      switch (this.label) {
      case 0:
         ResultKt.throwOnFailure(result);
         i = 0;
         // total is fixed at 3, so yield runs for indices 0, 1 and 2.
         total = 3;
         break;
      case 1:
         int index = this.index;
         total = this.total;
         ResultKt.throwOnFailure(result);
         // The saved index has already been yielded on, so the loop resumes at the index after it.
         i = index + 1;
         break;
      default:
         throw new IllegalStateException(StringDecoder.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
      }

      for (; i < total; i++) {
         this.total = total;
         this.index = i;
         // The loop state and label are saved before yielding, because a suspended yield resumes
         // in case 1 instead of continuing here.
         this.label = 1;
         if (YieldKt.yield(this) == suspended) {
            return suspended;
         }
      }

      String category = HotLiveFilterPopup.Companion.getSavedCategory();
      // Creates the popup window once the yields are done; nothing is shown here.
      this.controller.createPopupWindow();
      return Unit.INSTANCE;
   }
}
