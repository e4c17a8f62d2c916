/*
 * Waits for the first response from a flow and reports success only, as a Success holding Unit
 * plus the response's sequenceId and headers. invokeSuspend is a two-state machine: with label 0
 * it starts FlowKt.first and may return COROUTINE_SUSPENDED, and with label 1 it takes the value
 * the coroutine was resumed with. Failures in waiting or casting end up in LogUtil.logError, whose
 * return value is returned.
 */
package app.call.repo;

import app.chat.api.LogUtil;
import app.net3.ApiResponse;
import app.result.Success;
import app.text.AppHelper;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class UserBriefContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
   /**
    * 0 on first entry, 1 once the flow has been awaited.
    */
   public int label;
   public final Flow $this_firstFlowValue;

   public UserBriefContinuation(Flow $this_firstFlowValue, Continuation $completion) {
      super(2, $completion);
      this.$this_firstFlowValue = $this_firstFlowValue;
   }

   @Override
   public final Continuation<Unit> create(Object value, Continuation<?> completion) {
      // The value argument is dropped; the copy keeps the flow and gets its own completion.
      return (Continuation<Unit>) (Continuation) new UserBriefContinuation(this.$this_firstFlowValue, completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      // A scope of another type fails the cast before anything runs.
      return ((UserBriefContinuation) (Object) this.create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object $result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      Exception error;
      // Any failure while awaiting or reading the response leaves this block and becomes an error result.
      attempt: {
         switch (this.label) {
            case 0:
               ResultKt.throwOnFailure($result);
               try {
                  Flow flow = this.$this_firstFlowValue;
                  this.label = 1;
                  // Returns the first element or COROUTINE_SUSPENDED; an empty flow throws
                  // NoSuchElementException, caught below.
                  $result = FlowKt.first(flow, this);
                  if ($result == suspended) {
                     return suspended;
                  }
               } catch (Exception e) {
                  error = e;
                  break attempt;
               }
               break;
            case 1:
               try {
                  // A failed resume value is rethrown inside the try, so it is logged.
                  ResultKt.throwOnFailure($result);
               } catch (Exception e) {
                  error = e;
                  break attempt;
               }
               break;
            default:
               // Reached only when label is neither 0 nor 1.
               throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
         }

         try {
            ApiResponse it = (ApiResponse) $result;
            return new Success(Unit.INSTANCE, it.sequenceId, it.headers);
         } catch (Exception e) {
            error = e;
         }
      }

      String tag = AppHelper.removeMarkers("zyl(-su)spe*nd");
      return LogUtil.logError("err(or=", new StringBuilder(), error, tag, error);
   }
}
