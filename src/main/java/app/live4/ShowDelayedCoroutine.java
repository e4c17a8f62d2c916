/*
 * Waits 200 ms, then asks BaseLivePusher to re-enter the room with the given visibility flag and
 * reschedules the pusher's push-check task on its main handler. label is 0 before the delay and 1
 * once the delay has suspended, so the resumed run skips straight to the re-entry.
 */
package app.live4;

import kotlinx.coroutines.DelayKt;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import app.text.AppHelper;

public final class ShowDelayedCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
   public int label;
   public final BaseLivePusher viewModel;
   /**
    * Passed unchanged to reenterRoom.
    */
   public final boolean visible;

   public ShowDelayedCoroutine(BaseLivePusher chatInputView, boolean visible, Continuation<? super ShowDelayedCoroutine> completion) {
      super(2, (Continuation) completion);
      this.viewModel = chatInputView;
      this.visible = visible;
   }

   @Override
   public final Continuation<Unit> create(Object value, Continuation<?> completion) {
      return (Continuation<Unit>) (Continuation) new ShowDelayedCoroutine(this.viewModel, this.visible, (Continuation) completion);
   }

   @Override
   public final Object invoke(Object p1, Object p2) {
      return ((ShowDelayedCoroutine) (Object) this.create((CoroutineScope)p1, (Continuation)p2)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      switch(this.label) {
      case 0:
         ResultKt.throwOnFailure(result);
         this.label = 1;
         // If the coroutine is cancelled during this delay, the resumed run rethrows at
         // throwOnFailure and never re-enters the room.
         if(DelayKt.delay(200L, this) == suspended) {
            return suspended;
         }
         break;
      case 1:
         ResultKt.throwOnFailure(result);
         break;
      default:
         throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
      }

      BaseLivePusher pusher = this.viewModel;
      String tag = BaseLivePusher.TAG;
      pusher.reenterRoom(this.visible);
      // Schedules the push check to run again after 2 s.
      this.viewModel.getMainHandler().removeCallbacks(this.viewModel.getCheckPushTask());
      this.viewModel.getMainHandler().postDelayed(this.viewModel.getCheckPushTask(), 2000L);
      return Unit.INSTANCE;
   }
}
