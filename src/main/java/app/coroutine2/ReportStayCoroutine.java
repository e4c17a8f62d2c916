package app.coroutine2;

import Async.CoroutineScope;

import Kotlin.ResultKt;

import app.api3.ContentApi;
import app.logging.ServiceFactory;
import app.text.AppHelper;

/**
 * Suspend lambda that sends one action through ContentApi.analyseAction. Failures are printed and
 * swallowed, so it completes with Unit unless it is resumed in an unknown state.
 */
public final class ReportStayCoroutine extends Coroutines2.SuspendLambda implements Functions.Function2 {
   public int label;
   public final String userId;
   public final String eventKey;
   public final String token;
   public final long timestampMs;

   public ReportStayCoroutine(String userId, String eventKey, String token, long timestampMs, Coroutines.Continuation2<? super ReportStayCoroutine> completion) {
      super(2, (Coroutines.Continuation2) completion);
      this.userId = userId;
      this.eventKey = eventKey;
      this.token = token;
      this.timestampMs = timestampMs;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineIntrinsics.CoroutineSingletons suspended = CoroutineIntrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
      switch (this.label) {
         case 0:
            ResultKt.throwOnFailure(result);

            try {
               ContentApi api = ServiceFactory.getService(ContentApi.class, true, true);
               String userId = this.userId;
               String eventKey = this.eventKey;
               String token = this.token;
               long timestampMs = this.timestampMs;
               // Set before the call so that a suspended call resumes in case 1.
               this.label = 1;
               if (api.analyseAction(userId, eventKey, token, timestampMs, this) == suspended) {
                  return suspended;
               }
               break;
            } catch (Exception e) {
               e.printStackTrace();
            }
            break;
         case 1:
            try {
               // Rethrows a failure delivered on resumption so the catch below can print it.
               ResultKt.throwOnFailure(result);
            } catch (Exception e) {
               e.printStackTrace();
            }
            break;
         default:
            throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
      }

      return Kotlin.Unit.INSTANCE;
   }

   @Override
   public final Coroutines.Continuation2<Kotlin.Unit> create(Object value, Coroutines.Continuation2<?> completion) {
      // Copies the four captured fields into a fresh instance, so each invocation runs with its
      // own label starting at 0.
      return (Coroutines.Continuation2<Kotlin.Unit>) (Coroutines.Continuation2) new ReportStayCoroutine(this.userId, this.eventKey, this.token, this.timestampMs, (Coroutines.Continuation2) completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      return ((ReportStayCoroutine) (Object) this.create((CoroutineScope) scope, (Coroutines.Continuation2) completion)).invokeSuspend(Kotlin.Unit.INSTANCE);
   }
}
