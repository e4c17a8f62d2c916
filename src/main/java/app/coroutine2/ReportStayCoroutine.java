/*
 * Coroutine body that makes one analyseAction call through a ContentApi obtained from
 * ServiceFactory. It passes the user id, event key, token and timestamp captured at construction.
 * An exception thrown while the call starts, or delivered when it resumes, is printed and
 * swallowed, so the coroutine completes with Unit either way. The call's own result is discarded.
 */
package app.coroutine2;

import kotlinx.coroutines.CoroutineScope;

import kotlin.ResultKt;

import app.api3.ContentApi;
import app.logging.ServiceFactory;
import app.text.AppHelper;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class ReportStayCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
   public int label;
   public final String userId;
   public final String eventKey;
   public final String token;
   public final long timestampMs;

   public ReportStayCoroutine(String userId, String eventKey, String token, long timestampMs, Continuation<? super ReportStayCoroutine> completion) {
      super(2, (Continuation) completion);
      this.userId = userId;
      this.eventKey = eventKey;
      this.token = token;
      this.timestampMs = timestampMs;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      // Label 0 starts the call and 1 resumes after it. Any other label means the continuation was
      // resumed before it was invoked.
      switch (this.label) {
         case 0:
            ResultKt.throwOnFailure(result);

            try {
               ContentApi api = ServiceFactory.getService(ContentApi.class, true, true);
               String userId = this.userId;
               String eventKey = this.eventKey;
               String token = this.token;
               long timestampMs = this.timestampMs;
               this.label = 1;
               if (api.analyseAction(userId, eventKey, token, timestampMs, this) == suspended) {
                  return suspended;
               }
               // When the call returns without suspending, the body finishes at once with Unit.
               break;
            } catch (Exception e) {
               e.printStackTrace();
            }
            break;
         case 1:
            try {
               ResultKt.throwOnFailure(result);
            } catch (Exception e) {
               e.printStackTrace();
            }
            break;
         default:
            throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
      }

      return kotlin.Unit.INSTANCE;
   }

   @Override
   public final Continuation<kotlin.Unit> create(Object value, Continuation<?> completion) {
      // Only the four captured values are copied; the scope argument is not kept because the body
      // never uses it.
      return (Continuation<kotlin.Unit>) (Continuation) new ReportStayCoroutine(this.userId, this.eventKey, this.token, this.timestampMs, (Continuation) completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      // Each invocation runs on a new instance that starts at label 0.
      return ((ReportStayCoroutine) (Object) this.create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(kotlin.Unit.INSTANCE);
   }
}
