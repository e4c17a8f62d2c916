package app.call.repo;

import app.chat.api.LogUtil;
import app.model2.PageData;
import app.net3.ApiResponse;
import app.relation.IntimacyListResponse;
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

/**
 * Takes the first response of the intimacy list request (RelationRepositoryImpl.sendMessage) and
 * maps its body, read as an IntimacyListResponse, through RelationMapper.toPageData. A body of
 * another type fails the cast and turns into an error result like any other exception.
 */
public final class IntimacyResultContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
   public int label;
   public final Flow $this_firstFlowValue;

   public IntimacyResultContinuation(Flow $this_firstFlowValue, Continuation $completion) {
      super(2, $completion);
      this.$this_firstFlowValue = $this_firstFlowValue;
   }

   @Override
   public final Continuation<Unit> create(Object value, Continuation<?> completion) {
      return (Continuation<Unit>) (Continuation) new IntimacyResultContinuation(this.$this_firstFlowValue, completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      // Always starts a new instance whose label is 0, leaving this one untouched.
      return ((IntimacyResultContinuation) (Object) this.create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object $result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      Exception error;
      // Any failure while awaiting or mapping the response leaves this block and becomes an error result.
      attempt: {
         switch (this.label) {
            case 0:
               ResultKt.throwOnFailure($result);
               try {
                  Flow flow = this.$this_firstFlowValue;
                  // Set before first() so that resumption lands in case 1 with the emitted value
                  // as $result.
                  this.label = 1;
                  // If the flow completes empty, first() throws and the error result is returned.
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
            PageData pageData = RelationMapper.toPageData((IntimacyListResponse) it.body);
            return new Success(pageData, it.sequenceId, it.headers);
         } catch (Exception e) {
            error = e;
         }
      }

      String tag = AppHelper.removeMarkers("zyl(-su)spe*nd");
      return LogUtil.logError("err(or=", new StringBuilder(), error, tag, error);
   }
}
