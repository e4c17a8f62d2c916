/*
 * Awaits the first response from a flow and builds a RewardStatus from the status inside its
 * IntimacyRewardStatusResponse body. A missing status does not fail the call: each field falls
 * back to a default, so the result is still a Success. invokeSuspend uses label as a two-state
 * machine: 0 starts FlowKt.first and may return COROUTINE_SUSPENDED, and 1 resumes with the value.
 * Exceptions while waiting, casting or building go to LogUtil.logError, whose return value is
 * returned.
 */
package app.call.repo;

import app.chat.api.LogUtil;
import app.model2.MediaInfo;
import app.model2.RewardStatus;
import app.net3.ApiResponse;
import app.relation.IntimacyRewardStatusResponse;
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

public final class UserStatsContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
   /**
    * 0 before waiting on the flow, 1 once the wait has begun.
    */
   public int label;
   public final Flow $this_firstFlowValue;

   public UserStatsContinuation(Flow $this_firstFlowValue, Continuation $completion) {
      super(2, $completion);
      this.$this_firstFlowValue = $this_firstFlowValue;
   }

   @Override
   public final Continuation<Unit> create(Object value, Continuation<?> completion) {
      // The copy that runs shares the flow and uses the new completion.
      return (Continuation<Unit>) (Continuation) new UserStatsContinuation(this.$this_firstFlowValue, completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      return ((UserStatsContinuation) (Object) this.create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object $result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      Exception error;
      // Any failure while awaiting or mapping the response leaves this block and becomes an error result.
      attempt: {
         switch (this.label) {
            case 0:
               // Outside the try: a failure passed on first entry escapes rather than being
               // logged.
               ResultKt.throwOnFailure($result);
               try {
                  Flow flow = this.$this_firstFlowValue;
                  // Recorded before first, so a resume after suspension goes to case 1.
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
                  // A failed resume value is rethrown inside the try and so becomes the logged
                  // error.
                  ResultKt.throwOnFailure($result);
               } catch (Exception e) {
                  error = e;
                  break attempt;
               }
               break;
            default:
               String message = AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne");
               throw new IllegalStateException(message);
         }

         try {
            ApiResponse it = (ApiResponse) $result;
            IntimacyRewardStatusResponse response = (IntimacyRewardStatusResponse) it.body;
            // getStatus is called again before each field, and every read is null-checked on its
            // own.
            app.relation.RewardStatus status = response.getStatus();
            // A null status reads as not available.
            boolean available = status != null && status.getAvailable();
            status = response.getStatus();
            // Defaults: with a null status, leftTime and reward are 0 and desc and icon are null,
            // giving MediaInfo(null, null, 0, false, 0).
            long leftTime = status != null ? status.getLeft_time() : 0L;
            status = response.getStatus();
            long reward = status != null ? status.getReward() : 0L;
            status = response.getStatus();
            String desc = status != null ? status.getDesc() : null;
            status = response.getStatus();
            String icon = status != null ? status.getIcon() : null;
            // The constructor order is desc, icon, leftTime, available, reward, which differs from
            // the order the fields are read in.
            RewardStatus rewardStatus = new RewardStatus(new MediaInfo(desc, icon, leftTime, available, reward));
            return new Success(rewardStatus, it.sequenceId, it.headers);
         } catch (Exception e) {
            error = e;
         }
      }

      String tag = AppHelper.removeMarkers("zyl(-su)spe*nd");
      return LogUtil.logError("err(or=", new StringBuilder(), error, tag, error);
   }
}
