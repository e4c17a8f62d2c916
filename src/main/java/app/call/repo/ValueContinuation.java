/*
 * Awaits the first response a flow emits and returns its body, cast to UserFollowRelationInfo, as
 * a Success together with the response's sequenceId and headers. invokeSuspend keeps its place in
 * label: state 0 starts FlowKt.first and may return COROUTINE_SUSPENDED, and state 1 receives the
 * value after resumption. Any exception during waiting or casting goes to LogUtil.logError, whose
 * return value takes the place of the Success.
 */
package app.call.repo;

import app.chat.api.LogUtil;
import app.net3.ApiResponse;
import app.relation.UserFollowRelationInfo;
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

public final class ValueContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
   /**
    * 0 on first entry, 1 after FlowKt.first has been started.
    */
   public int label;
   public final Flow $this_firstFlowValue;

   public ValueContinuation(Flow $this_firstFlowValue, Continuation $completion) {
      super(2, $completion);
      // The flow is held here and collected only once invokeSuspend runs.
      this.$this_firstFlowValue = $this_firstFlowValue;
   }

   @Override
   public final Continuation<Unit> create(Object value, Continuation<?> completion) {
      // value is ignored; the returned copy uses the completion given here.
      return (Continuation<Unit>) (Continuation) new ValueContinuation(this.$this_firstFlowValue, completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      return ((ValueContinuation) (Object) this.create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object $result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      Exception error;
      // Any failure while awaiting or reading the response leaves this block and becomes an error result.
      attempt: {
         switch (this.label) {
            case 0:
               // A failed $result on first entry is thrown at once, because no try encloses this
               // line.
               ResultKt.throwOnFailure($result);
               try {
                  Flow flow = this.$this_firstFlowValue;
                  // Must be set before first so that the coroutine resumes into case 1.
                  this.label = 1;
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
                  // A failure delivered on resume is rethrown inside the try and logged.
                  ResultKt.throwOnFailure($result);
               } catch (Exception e) {
                  error = e;
                  break attempt;
               }
               break;
            default:
               throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
         }

         try {
            ApiResponse it = (ApiResponse) $result;
            // The body is returned as is; a body of another type fails the cast and is logged.
            UserFollowRelationInfo info = (UserFollowRelationInfo) it.body;
            return new Success(info, it.sequenceId, it.headers);
         } catch (Exception e) {
            error = e;
         }
      }

      String tag = AppHelper.removeMarkers("zyl(-su)spe*nd");
      // The exception is passed twice along with a fresh StringBuilder and the tag; whatever
      // logError returns is the caller's result.
      return LogUtil.logError("err(or=", new StringBuilder(), error, tag, error);
   }
}
