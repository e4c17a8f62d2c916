/*
 * Coroutine body that PhotoWallController launches to collect its visibility flow for as long as
 * the lifecycle scope lives. Each emitted value goes to a VisibilityUpdater through collectLatest,
 * so a new value cancels an update that is still running for the previous one. The body is a
 * two-state machine driven by label.
 */
package app.chat2;

import app.text.StringDecoder;

import kotlin.ResultKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ControllerFlowCollector extends SuspendLambda implements Function2<Object, Object, Object> {
   /**
    * 0 before the first run, and 1 once collection has started and the coroutine may be resumed.
    */
   public int label;
   public final PhotoWallController controller;

   public ControllerFlowCollector(PhotoWallController controller, Continuation<? super ControllerFlowCollector> completion) {
      super(2, (Continuation) completion);
      this.controller = controller;
   }

   @Override
   public final Continuation<Unit> create(Object value, Continuation<?> completion) {
      return (Continuation<Unit>) (Continuation) new ControllerFlowCollector(this.controller, (Continuation) completion);
   }

   @Override
   public final Object invoke(Object p1, Object p2) {
      return ((ControllerFlowCollector) (Object) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      switch (this.label) {
      case 0:
         ResultKt.throwOnFailure(result);
         Flow flow = this.controller.visibleFlow;
         // label is set before collecting so that a suspended collection resumes in case 1, which
         // only checks the result and finishes.
         this.label = 1;
         if (FlowKt.collectLatest(flow, new VisibilityUpdater(this.controller, null), this) == suspended) {
            return suspended;
         }
         break;
      case 1:
         ResultKt.throwOnFailure(result);
         break;
      default:
         throw new IllegalStateException(StringDecoder.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
      }

      return Unit.INSTANCE;
   }
}
