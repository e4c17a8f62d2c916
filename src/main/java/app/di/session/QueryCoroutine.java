/*
 * Turns a flow of ApiResponse values into one result for a suspend call. invokeSuspend is a
 * two-state machine: state 0 starts collecting the first element and may suspend, and state 1
 * receives that element when the coroutine resumes. The element's body is cast to
 * UserRemarkResponse and wrapped with its sequence id and headers. Exceptions from collecting or
 * casting go to LogUtil.logError instead.
 */
package app.di.session;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import api.user.UserRemarkResponse;

import app.chat.api.LogUtil;
import app.net3.ApiResponse;
import app.result.Success;
import app.text.AppHelper;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

/**
 * Suspend lambda that takes the first value of a flow. It returns a Success with body, sequence id
 * and headers, or an error result built by LogUtil.logError.
 */
public final class QueryCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
   /**
    * Holds 0 before the first pass and 1 once FlowKt.first has been started; it picks the branch
    * each time invokeSuspend runs.
    */
   public int state;
   public final Flow flow;

   public QueryCoroutine(Flow flow, Continuation completion) {
      super(2, completion);
      this.flow = flow;
   }

   @Override
   public final Continuation<Unit> create(Object value, Continuation<?> completion) {
      // Each start gets a fresh instance over the same flow, so its state begins at 0.
      return (Continuation)(new QueryCoroutine(this.flow, completion));
   }

   @Override
   public final Object invoke(Object p1, Object p2) {
      return ((QueryCoroutine) (Object) this.create(p1, (Continuation)p2)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      Exception error;
      failure: {
         Object response;
         switch(this.state) {
         case 0:
            ResultKt.throwOnFailure(result);

            try {
               Flow flow = this.flow;
               // Set before calling first so that a later resume enters case 1 rather than
               // starting the flow again.
               this.state = 1;
               response = FlowKt.first(flow, this);
               if (response == suspended) {
                  return suspended;
               }
               break;
            } catch (Exception e) {
               error = e;
               break failure;
            }
         case 1:
            try {
               ResultKt.throwOnFailure(result);
               response = result;
               break;
            } catch (Exception e) {
               error = e;
               break failure;
            }
         default:
            throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
         }

         try {
            ApiResponse apiResponse = (ApiResponse)response;
            UserRemarkResponse body = (UserRemarkResponse)apiResponse.body;
            return new Success<>(body, apiResponse.sequenceId, apiResponse.headers);
         } catch (Exception e) {
            error = e;
         }
      }

      String labeled = AppHelper.removeMarkers("zyl(-su)spe*nd");
      // A flow that ends with no element makes first throw NoSuchElementException, which arrives
      // here like any other caught exception. A failure passed into case 0 is rethrown outside the
      // try and is not logged.
      return LogUtil.logError("err(or=", new StringBuilder(), error, labeled, error);
   }
}
