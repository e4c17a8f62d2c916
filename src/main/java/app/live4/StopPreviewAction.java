/*
 * Suspend lambda that stops the preview on the shared RTC engine and returns the engine's status
 * code, without suspending.
 */
package app.live4;

import io.agora.rtc2.RtcEngine;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import app.rtc2.RtcManager;

public final class StopPreviewAction extends SuspendLambda implements Function2<Object, Object, Object> {

   @Override
   public final Continuation<Unit> create(Object value, Continuation<?> completion) {
      return (Continuation<Unit>) (Continuation) new StopPreviewAction(2, completion);
   }

   @Override
   public final Object invoke(Object p1, Object p2) {
      return ((StopPreviewAction) (Object) this.create(p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object $result) {
      ResultKt.throwOnFailure($result);
      // With no engine the result is null instead of a status, so a caller can tell that no stop
      // was attempted.
      RtcEngine engine = RtcManager.INSTANCE.getEngine();
      Integer stopResult;
      if (engine != null) {
         // Agora's stopPreview returns 0 on success and a negative code on failure; the code is
         // boxed and returned as the lambda's result.
         int code = engine.stopPreview();
         stopResult = new Integer(code);
      } else {
         stopResult = null;
      }

      return stopResult;
   }

   public StopPreviewAction(int arity, Continuation completion) {
      super(arity, completion);
   }
}
