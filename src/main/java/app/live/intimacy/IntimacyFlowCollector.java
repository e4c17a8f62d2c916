/*
 * Coroutine body that runs for each value collected from the intimacy state flow: it shows or
 * hides the IntimacyView container and loads the detail's icon into intimacyIcon.
 * IntimacyUpdateJob passes it to collectLatest, which calls invoke for each emission. invoke
 * builds a fresh instance through create, which stores the emitted value, and runs invokeSuspend
 * on that instance, so value is set before the body reads it.
 */
package app.live.intimacy;

import android.view.View;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import app.model2.IntimacyDetail;
import app.image.target.ImageLoader;

public final class IntimacyFlowCollector extends SuspendLambda implements Function2<Object, Object, Object> {
   public Object value;
   public final IntimacyView intimacyView;

   public IntimacyFlowCollector(IntimacyView intimacyView, Continuation<? super IntimacyFlowCollector> completion) {
      super(2, (Continuation) completion);
      this.intimacyView = intimacyView;
   }

   @Override
   public final Continuation<Unit> create(Object value, Continuation<?> completion) {
      IntimacyFlowCollector collector = new IntimacyFlowCollector(intimacyView, (Continuation) completion);
      collector.value = value;
      return (Continuation<Unit>) (Continuation) collector;
   }

   @Override
   public final Object invoke(Object detail, Object completion) {
      return ((IntimacyFlowCollector) (Object) this.create((IntimacyDetail) detail, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      ResultKt.throwOnFailure(result);
      IntimacyDetail detail = (IntimacyDetail)this.value;
      IntimacyView intimacyView = this.intimacyView;
      View container = intimacyView.container;
      if (container != null) {
         // A null detail hides the container and frees its layout space.
         container.setVisibility(detail != null ? View.VISIBLE : View.GONE);
      }

      if (detail != null) {
         // Only a non-null detail triggers a load, so for null the icon view is left untouched
         // while its container is gone.
         ImageLoader.loadWithCallback(intimacyView.host, intimacyView.intimacyIcon, detail.getImageDetailIcon());
      }

      return Unit.INSTANCE;
   }
}
