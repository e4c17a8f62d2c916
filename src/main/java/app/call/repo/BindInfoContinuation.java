/*
 * Waits for the first response a flow emits and turns it into a Success holding a BindInfo.
 * invokeSuspend is a two-state machine driven by label: state 0 starts FlowKt.first and returns
 * COROUTINE_SUSPENDED if no value is ready yet, and state 1 receives the value on resume. Both
 * paths then map the body through RelationMapper.toBindInfo and keep the response's sequenceId and
 * headers. An exception in awaiting or mapping goes to LogUtil.logError, whose return value
 * becomes the result.
 */
package app.call.repo;

import app.chat.api.LogUtil;
import app.net3.ApiResponse;
import app.relation.RelationPairInfo;
import app.result.Success;
import app.text.AppHelper;

import com.alnera.video.vibe.data.model.relation.BindInfo;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class BindInfoContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
   /**
    * Resume state: 0 on first entry, 1 once FlowKt.first has been started.
    */
   public int label;
   public final Flow $this_firstFlowValue;

   public BindInfoContinuation(Flow $this_firstFlowValue, Continuation $completion) {
      // Arity 2 matches the two arguments that Function2.invoke takes.
      super(2, $completion);
      this.$this_firstFlowValue = $this_firstFlowValue;
   }

   @Override
   public final Continuation<Unit> create(Object value, Continuation<?> completion) {
      // The value argument is ignored; only the flow and the new completion carry over to the
      // instance that runs.
      return (Continuation<Unit>) (Continuation) new BindInfoContinuation(this.$this_firstFlowValue, completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      return ((BindInfoContinuation) (Object) this.create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object $result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      Exception error;
      // Any failure while awaiting or mapping the response leaves this block and becomes an error result.
      attempt: {
         switch (this.label) {
            case 0:
               // This call sits outside the try, so a failure passed in on first entry is thrown
               // to the caller instead of being logged.
               ResultKt.throwOnFailure($result);
               try {
                  Flow flow = this.$this_firstFlowValue;
                  // Set before calling first so that a resume after suspension enters case 1
                  // instead of starting the flow again.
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
            // A body that is not a RelationPairInfo fails the cast and takes the error path below.
            BindInfo info = RelationMapper.toBindInfo((RelationPairInfo) it.body);
            return new Success(info, it.sequenceId, it.headers);
         } catch (Exception e) {
            error = e;
         }
      }

      String tag = AppHelper.removeMarkers("zyl(-su)spe*nd");
      return LogUtil.logError("err(or=", new StringBuilder(), error, tag, error);
   }
}
