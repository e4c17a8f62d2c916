/*
 * Coroutine body that collects the given BlurFrameLayout's statusFlow through FlowKt.conflate and
 * hands each value to a BlurLayoutEmitter, which reloads the layout's anchor status. invoke builds
 * a fresh instance through create and then runs invokeSuspend. The label field records whether
 * collect has not yet started (0) or has resumed after suspending (1).
 */
package app.live.ui2;

import com.alnera.video.vibe.live.view.BlurFrameLayout;

import app.text.AppHelper;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

/**
 * Collects the layout's conflated status flow and reloads the anchor status on each emission.
 */
public final class BlurLayoutCollector extends SuspendLambda implements Function2<Object, Object, Object> {
   public int label;
   public final BlurFrameLayout layout;

   public BlurLayoutCollector(BlurFrameLayout layout, Continuation<? super BlurLayoutCollector> completion) {
      super(2, (Continuation) completion);
      this.layout = layout;
   }

   @Override
   public final Continuation<Unit> create(Object value, Continuation<?> completion) {
      return (Continuation<Unit>) (Continuation) new BlurLayoutCollector(this.layout, (Continuation) completion);
   }

   @Override
   public final Object invoke(Object value, Object completion) {
      return ((BlurLayoutCollector) (Object) this.create(value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object $result) {
      CoroutineSingletons object = CoroutineSingletons.COROUTINE_SUSPENDED;
      switch (this.label) {
         case 0:
            ResultKt.throwOnFailure($result);
            BlurFrameLayout lay = this.layout;
            // conflate keeps only the newest status while the emitter is busy. A slow
            // anchor-status reload then skips intermediate values instead of queuing them.
            Flow flow = FlowKt.conflate(lay.statusFlow);
            BlurLayoutEmitter collector = new BlurLayoutEmitter<>(lay);
            // label is set before collect so a suspended call resumes in case 1. The coroutine
            // stays inside collect until the flow completes, fails or is cancelled.
            this.label = 1;
            if (flow.collect(collector, this) == object) {
               return object;
            }
            break;
         case 1:
            ResultKt.throwOnFailure($result);
            break;
         // Any label other than 0 or 1 is an invalid resume and throws.
         default:
            throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
      }

      return Unit.INSTANCE;
   }
}
