/*
 * Kotlin suspend lambda of two parameters that, when run, calls
 * EventTracker.logPaidLivePageDefault once with a marked event name and returns Unit without ever
 * suspending.
 */
package app.live.tools;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import app.analytics3.EventTracker;
import app.text.AppHelper;

public final class TicketShowTask extends SuspendLambda implements Function2<Object, Object, Object> {

   @Override
   public final Continuation<Unit> create(Object value, Continuation<?> completion) {
      // Both arguments are ignored and a fresh instance is built each time, so the lambda carries
      // no captured state between runs.
      return (Continuation<Unit>) (Continuation) new TicketShowTask(2, completion);
   }

   @Override
   public final Object invoke(Object p1, Object p2) {
      return ((TicketShowTask) (Object) this.create(p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object $result) {
      ResultKt.throwOnFailure($result);
      // The two nulls and 30 are passed through as given; this single step is the whole body, so
      // no label or resume state is needed.
      EventTracker.logPaidLivePageDefault(AppHelper.removeMarkers("tic(ket)_sh*ow"), null, null, 30);
      return Unit.INSTANCE;
   }

   public TicketShowTask(int arity, Continuation completion) {
      super(arity, completion);
   }
}
