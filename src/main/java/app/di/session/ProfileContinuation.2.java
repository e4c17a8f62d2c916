package app.di.session;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import api.user.UserActionConfigs;

import app.error.Errors;
import app.net3.ApiResponse;
import app.result.Success;
import app.text.AppHelper;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

/**
 * Collects the first value of the flow and wraps its body as UserActionConfigs in a Success, or
 * builds an error result from any exception raised on the way.
 */
public final class ProfileContinuation extends SuspendLambda implements Function2 {
   /**
    * Resume point: 0 before collecting, 1 once collection has suspended. Anything else is rejected
    * by the default branch.
    */
   public int state;
   public final Flow flow;

   public ProfileContinuation(Flow flow, Continuation completion) {
      super(2, completion);
      this.flow = flow;
   }

   @Override
   public final Continuation<Unit> create(Object value, Continuation<?> completion) {
      // A new instance per invocation keeps state from leaking between calls that share the flow.
      return (Continuation)(new ProfileContinuation(this.flow, completion));
   }

   @Override
   public final Object invoke(Object p1, Object p2) {
      return ((ProfileContinuation) (Object) this.create(p1, (Continuation)p2)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      Exception error;
      failure: {
         Object response;
         switch(this.state) {
         case 0:
            // Not inside a try: a failed result on the first run propagates instead of becoming an
            // error result.
            ResultKt.throwOnFailure(result);

            try {
               Flow flow = this.flow;
               // Must be set before first, or a resume after suspension would restart collection.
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
               // Here a failure delivered on resume is caught and reported through Errors.result.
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
            // A wrong response or body type throws ClassCastException here, which is also reported
            // as an error result.
            UserActionConfigs body = (UserActionConfigs)apiResponse.body;
            return new Success<>(body, apiResponse.sequenceId, apiResponse.headers);
         } catch (Exception e) {
            error = e;
         }
      }

      String labeled = AppHelper.removeMarkers("zyl(-su)spe*nd");
      return Errors.result("err(or=", new StringBuilder(), error, labeled, error);
   }
}
