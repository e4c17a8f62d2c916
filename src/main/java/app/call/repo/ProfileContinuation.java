package app.call.repo;

import app.chat.api.LogUtil;
import app.net3.ApiResponse;
import app.relation.CloseFriendListResponse;
import app.result.Success;
import app.text.AppHelper;

import gFD.Kw;
import gFD.ahz;

import gYv.Fv;

import hWJ.aUu;

import hiw.Wt_2;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

/**
 * Passes the first response's body through as CloseFriendListResponse, with sequenceId and
 * headers. A null body gives a success holding null, since casting null succeeds. A body of
 * another type becomes an error result.
 */
public final class ProfileContinuation extends Fv implements Wt_2 {
   public int label;
   public final Flow $this_firstFlowValue;

   public ProfileContinuation(Flow $this_firstFlowValue, gSL.is_2 $completion) {
      super(2, $completion);
      this.$this_firstFlowValue = $this_firstFlowValue;
   }

   @Override
   public final gSL.is_2<ahz> create(Object value, gSL.is_2<?> completion) {
      return (gSL.is_2<ahz>) (gSL.is_2) new ProfileContinuation(this.$this_firstFlowValue, completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      // Executes on a fresh instance, so label is 0 at the start.
      return ((ProfileContinuation) (Object) this.create((aUu) scope, (gSL.is_2) completion)).invokeSuspend(ahz.iZ);
   }

   @Override
   public final Object invokeSuspend(Object $result) {
      gVS.iZ suspended = gVS.iZ.COROUTINE_SUSPENDED;
      Exception error;
      // Any failure while awaiting or reading the response leaves this block and becomes an error result.
      attempt: {
         switch (this.label) {
            case 0:
               Kw.iZ($result);
               try {
                  Flow flow = this.$this_firstFlowValue;
                  // Set before first() so that resumption continues in case 1 instead of starting
                  // over.
                  this.label = 1;
                  // If the flow emits nothing, first() throws, and the catch turns it into an
                  // error result.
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
                  Kw.iZ($result);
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
            CloseFriendListResponse response = (CloseFriendListResponse) it.body;
            return new Success(response, it.sequenceId, it.headers);
         } catch (Exception e) {
            error = e;
         }
      }

      String tag = AppHelper.removeMarkers("zyl(-su)spe*nd");
      return LogUtil.toErrorResult("err(or=", new StringBuilder(), error, tag, error);
   }
}
