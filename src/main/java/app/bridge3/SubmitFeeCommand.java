/*
 * Runs a bridge command as a hand-written suspending function. handle checks a required string in
 * the incoming map, calls JsBridgeApi.requestLocation with a RequestArgs that wraps the whole map,
 * and turns the ApiResult into a four-entry response map. HandleContinuation's label records
 * whether the request has been issued, so a resumed call goes straight to converting the stored
 * result. The missing-value response and the failure response both use code 20001, so the page
 * tells them apart only by msg.
 */
package app.bridge3;

import analytics2.GarveFenUtils;
import app.game.GameSupport;
import app.loader.LoggerFacade;
import app.text.AppHelper;
import bridge.JsBridgeApi;

import com.alnera.lib.js_bridge.biz.model.BaseCommandResponse;

import kotlin.collections.MapsKt;

import java.util.Map;

import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import model.ApiResult;
import model.RequestArgs;

/**
 * Bridge command that sends the page's params (the feedback id and the ext map) to the service and
 * answers with code, timestamp, msg and data pairs.
 */
public final class SubmitFeeCommand implements BridgeHandler {
   /**
    * Target of the single request that each fresh call makes.
    */
   public final JsBridgeApi service;
   /**
    * Simple class name, used as the log tag for the debug entry written on each fresh call.
    */
   public final String tag;

   public SubmitFeeCommand(JsBridgeApi service) {
      this.service = service;
      this.tag = SubmitFeeCommand.class.getSimpleName();
   }

   @Override
   public final String name() {
      // Command name given to BridgeHandler callers, produced by AppHelper.removeMarkers from the
      // marked literal.
      return AppHelper.removeMarkers("sub(mit)Fee*dba+ckI,d");
   }

   @Override
   public final Object handle(Map<?, ?> map, Continuation<? super Map<?, ?>> continuation) {
      // Holds the state of this call across the suspension point.
      final class HandleContinuation extends ContinuationImpl {
         /**
          * Step reached: 0 for a fresh call, 1 once the request has been issued. The sign bit is
          * set while a resume is in progress.
          */
         public int label;
         /**
          * Outcome delivered on resume, later read back either as the ApiResult or as a failure.
          */
         public Object result;

         public HandleContinuation(Continuation completion) {
            super(completion);
         }

         @Override
         public final Object invokeSuspend(Object result) {
            // Stores the outcome, sets the resume flag in the sign bit and re-enters handle with a
            // null map, which step 1 never reads.
            this.result = result;
            label |= 0x80000000;
            return SubmitFeeCommand.this.handle(null, this);
         }
      }
      HandleContinuation state;
      resume: {
         // The continuation is reused only when it is this method's own and carries the resume
         // flag. Any other continuation, including a HandleContinuation without the flag, is
         // wrapped in a new one that starts at label 0.
         if ((Object) continuation instanceof HandleContinuation) {
            state = (HandleContinuation) (Object) continuation;
            int label = state.label;
            if ((label & 0x80000000) != 0) {
               // Subtracting Integer.MIN_VALUE clears the flag: 0x80000001 becomes 1, so the
               // checks below see the real step.
               state.label = label - Integer.MIN_VALUE;
               break resume;
            }
         }
         state = new HandleContinuation(continuation);
      }
      Object result = state.result;
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      int label = state.label;
      Throwable error;
      failure: {
         if (label != 0) {
            // This method only ever stores labels 0 and 1, so any other label is rejected.
            if (label != 1) {
               String message = AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne");
               throw new IllegalStateException(message);
            }
            try {
               // A failed request outcome rethrows here. Because this is inside the try, it
               // becomes the 20001 response below.
               ResultKt.throwOnFailure(result);
            } catch (Exception e) {
               error = e;
               break failure;
            }
         } else {
            // On a fresh call this line sits outside any try, so a failure it raises reaches the
            // caller instead of producing a 20001 response.
            ResultKt.throwOnFailure(result);
            LoggerFacade logger = LoggerFacade.INSTANCE;
            String logMessage = GameSupport.concatWithMap("bf987f0415", map);
            logger.d(this.tag, logMessage);
            try {
               // A non-Map ext entry throws ClassCastException inside the try and therefore
               // becomes a 20001 response.
               Map extMap = (Map) (map != null ? map.get(AppHelper.removeMarkers("ext")) : null);
               String requiredValue = (String) (map != null ? map.get(AppHelper.removeMarkers("fee(dba)ckI*d")) : null);
               // A null value is replaced by removeMarkers("") before the length check. An empty
               // value returns the missing-parameter response without calling the service.
               if ((requiredValue == null ? AppHelper.removeMarkers("") : requiredValue).length() == 0) {
                  Pair[] pairs = new Pair[4];
                  String codeKey = AppHelper.removeMarkers("cod(e");
                  Integer code = new Integer(20001);
                  pairs[0] = new Pair<>(codeKey, code);
                  String timestampKey = AppHelper.removeMarkers("tim(est)amp");
                  long currentTimeMillis = System.currentTimeMillis();
                  Long timestamp = new Long(currentTimeMillis);
                  pairs[1] = new Pair<>(timestampKey, timestamp);
                  String messageKey = AppHelper.removeMarkers("msg");
                  String message = GarveFenUtils.missingParameterMessage(AppHelper.removeMarkers("fee(dba)ckI*d"));
                  pairs[2] = new Pair<>(messageKey, message);
                  String dataKey = AppHelper.removeMarkers("dat(a");
                  Map data = MapsKt.emptyMap();
                  pairs[3] = new Pair<>(dataKey, data);
                  return MapsKt.mapOf(pairs);
               }
               JsBridgeApi api = this.service;
               RequestArgs args = new RequestArgs(map);
               // The label is set before the call, so a suspension resumes at step 1 and reads the
               // stored result.
               state.label = 1;
               result = api.requestLocation(args);
               // COROUTINE_SUSPENDED is passed up unchanged, and the real result arrives later
               // through invokeSuspend. Any other value is used at once by the block below.
               if (result == suspended) {
                  return suspended;
               }
            } catch (Exception e) {
               error = e;
               break failure;
            }
         }
         try {
            // Both a direct result and a resumed one arrive here. A value that is not an ApiResult
            // throws ClassCastException and ends in the failure response.
            ApiResult apiResult = (ApiResult) result;
            Pair[] pairs = new Pair[4];
            String codeKey = AppHelper.removeMarkers("cod(e");
            int resultCode = apiResult.code;
            // A 200 status is reported to the page as 1.
            int code = resultCode == 200 ? 1 : resultCode;
            // For example, a result code of 404 passes through unchanged.
            Integer boxedCode = new Integer(code);
            pairs[0] = new Pair<>(codeKey, boxedCode);
            String timestampKey = AppHelper.removeMarkers("tim(est)amp");
            long currentTimeMillis = System.currentTimeMillis();
            Long timestamp = new Long(currentTimeMillis);
            pairs[1] = new Pair<>(timestampKey, timestamp);
            String messageKey = AppHelper.removeMarkers("msg");
            String message = apiResult.message;
            pairs[2] = new Pair<>(messageKey, message);
            String dataKey = AppHelper.removeMarkers("dat(a");
            BaseCommandResponse data = apiResult.data;
            pairs[3] = new Pair<>(dataKey, data);
            return MapsKt.mapOf(pairs);
         } catch (Exception e) {
            error = e;
         }
      }
      // Reached from every caught failure: code 20001, the current time, the exception's message
      // (which may be null), and MapsKt.emptyMap() as data.
      Pair[] pairs = new Pair[4];
      String codeKey = AppHelper.removeMarkers("cod(e");
      Integer code = new Integer(20001);
      pairs[0] = new Pair<>(codeKey, code);
      String timestampKey = AppHelper.removeMarkers("tim(est)amp");
      long currentTimeMillis = System.currentTimeMillis();
      Long timestamp = new Long(currentTimeMillis);
      pairs[1] = new Pair<>(timestampKey, timestamp);
      String messageKey = AppHelper.removeMarkers("msg");
      String message = error.getMessage();
      pairs[2] = new Pair<>(messageKey, message);
      String dataKey = AppHelper.removeMarkers("dat(a");
      Map data = MapsKt.emptyMap();
      pairs[3] = new Pair<>(dataKey, data);
      return MapsKt.mapOf(pairs);
   }
}
