/*
 * Awaits the first response emitted by a flow and turns its IntimacyDetailResponse body into an
 * IntimacyDetail. When the body's detail is null the Success holds null, so success does not imply
 * a value. invokeSuspend is a two-state machine on label: 0 starts FlowKt.first and may return
 * COROUTINE_SUSPENDED, and 1 resumes with the value. Exceptions from waiting, casting or mapping
 * go to LogUtil.logError, whose return value is the result.
 */
package app.call.repo;

import app.chat.api.LogUtil;
import app.model2.IntimacyDetail;
import app.net3.ApiResponse;
import app.relation.IntimacyDetailResponse;
import app.relation.IntimacyLevelInfo;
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

public final class UserListContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
   /**
    * 0 before the flow is awaited, 1 after.
    */
   public int label;
   public final Flow $this_firstFlowValue;

   public UserListContinuation(Flow $this_firstFlowValue, Continuation $completion) {
      super(2, $completion);
      this.$this_firstFlowValue = $this_firstFlowValue;
   }

   @Override
   public final Continuation<Unit> create(Object value, Continuation<?> completion) {
      // Same flow, new completion, and the state starts again at 0.
      return (Continuation<Unit>) (Continuation) new UserListContinuation(this.$this_firstFlowValue, completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      return ((UserListContinuation) (Object) this.create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object $result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      Exception error;
      // Any failure while awaiting or mapping the response leaves this block and becomes an error result.
      attempt: {
         switch (this.label) {
            case 0:
               // A failure passed on first entry is thrown, not logged, because this line is
               // outside the try.
               ResultKt.throwOnFailure($result);
               try {
                  Flow flow = this.$this_firstFlowValue;
                  // Must come before first so that a suspended call resumes in case 1.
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
                  // A failed resume value is rethrown inside the try and reported through
                  // logError.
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
            // getDetail may return null; this is handled on the next line.
            IntimacyLevelInfo levelInfo = ((IntimacyDetailResponse) it.body).getDetail();
            // A missing detail gives null rather than an error, so callers must check the value
            // inside Success.
            IntimacyDetail detail = levelInfo != null ? RelationMapper.toIntimacyDetail(levelInfo) : null;
            return new Success(detail, it.sequenceId, it.headers);
         } catch (Exception e) {
            error = e;
         }
      }

      String tag = AppHelper.removeMarkers("zyl(-su)spe*nd");
      return LogUtil.logError("err(or=", new StringBuilder(), error, tag, error);
   }
}
