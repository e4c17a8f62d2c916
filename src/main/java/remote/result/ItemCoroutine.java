/*
 * Collects one element from a flow and converts it into a Success holding an ABTestResponse body.
 * On an exception it returns the result of LogUtil.logError instead. The state field drives
 * invokeSuspend: the first pass starts FlowKt.first and returns the suspension marker if the
 * element is not ready yet. On the resumed pass the element arrives as the result argument. create
 * makes a new instance over the same flow for each start.
 */
package remote.result;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import photo.ABTestResponse;

import app.chat.api.LogUtil;
import app.net3.ApiResponse;
import app.result.Success;
import app.text.AppHelper;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

/**
 * Reads the first value of a flow as an ApiResponse whose body is the photo-wall reply (ABTestResponse). Success carries
 * body, sequence id and headers; any exception becomes an error result.
 */
public final class ItemCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
   public int state;
   public final Flow flow;

   public ItemCoroutine(Flow flow, Continuation completion) {
      super(2, completion);
      this.flow = flow;
   }

   @Override
   public final Continuation<Unit> create(Object value, Continuation<?> completion) {
      return (Continuation)(new ItemCoroutine(this.flow, completion));
   }

   @Override
   public final Object invoke(Object p1, Object p2) {
      return ((ItemCoroutine) (Object) this.create(p1, (Continuation)p2)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      Exception error;
      failure: {
         Object response;
         switch(this.state) {
         case 0:
            // A failed result given to the first pass is rethrown here, outside the try, so it
            // propagates instead of being logged.
            ResultKt.throwOnFailure(result);

            try {
               Flow flow = this.flow;
               this.state = 1;
               response = FlowKt.first(flow, this);
               if (response == suspended) {
                  // The coroutine machinery later calls invokeSuspend again with the element, with
                  // state already 1.
                  return suspended;
               }
               break;
            } catch (Exception e) {
               error = e;
               break failure;
            }
         case 1:
            try {
               // Rethrows when the resumed result carries a failure, such as an exception from
               // inside first; the catch turns it into an error result.
               ResultKt.throwOnFailure(result);
               response = result;
               break;
            } catch (Exception e) {
               error = e;
               break failure;
            }
         default:
            // Reached only if state holds something other than 0 or 1.
            throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
         }

         try {
            ApiResponse apiResponse = (ApiResponse)response;
            // A body that is not an ABTestResponse throws ClassCastException, reported like any other
            // exception.
            ABTestResponse body = (ABTestResponse)apiResponse.body;
            return new Success<>(body, apiResponse.sequenceId, apiResponse.headers);
         } catch (Exception e) {
            error = e;
         }
      }

      String labeled = AppHelper.removeMarkers("zyl(-su)spe*nd");
      return LogUtil.logError("err(or=", new StringBuilder(), error, labeled, error);
   }
}
