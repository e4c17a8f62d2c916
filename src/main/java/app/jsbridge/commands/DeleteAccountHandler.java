/*
 * Handles one JavaScript bridge command by passing its parameters to a CommandSender and turning
 * the resulting ApiResult into a JsResponseBody. handle runs as a resumable state machine. In
 * state 0 it logs the parameters, sends the command and may suspend. In state 1 it resumes with
 * the sender's result. Both paths end in the same response building.
 */
package app.jsbridge.commands;

import com.alnera.lib.js_bridge.biz.model.BaseCommandResponse;
import com.alnera.lib.js_bridge.model.JsResponseBody;

import bridge.LogFacade;

import bridge2.CommandSender;
import bridge2.JsCommandBridge;

import model.ApiResult;

import app.response.ResponseFactory;

import app.text.AppHelper;

import handler.BridgeHandler;

import java.util.Map;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class DeleteAccountHandler implements BridgeHandler {
   public static final String NAME = "deleteAccount";
   public static final Companion Companion = new Companion();
   private final CommandSender invoke;

   public DeleteAccountHandler(JsCommandBridge invoke) {
      this.invoke = invoke;
   }

   public static final class Companion {
   }

   @Override
   public final Object handle(Map<String, ?> params, Continuation<? super JsResponseBody> continuation) {
      // Continuation frame holding the state of this suspending call
      final class HandleFrame extends ContinuationImpl {
         /**
          * Resume point: 0 before the command is sent, 1 after; the sign bit is set only while a
          * resumption is being handed back to handle.
          */
         public int label;
         public Object result;

         public HandleFrame(Continuation completion) {
            super(completion);
         }

         @Override
         public final Object invokeSuspend(Object result) {
            this.result = result;
            // The flag makes the re-entered handle reuse this frame; params may be null since
            // state 1 never reads them.
            label |= 0x80000000;
            return DeleteAccountHandler.this.handle(null, this);
         }
      }
      HandleFrame frame;
      resume: {
         if ((Object) continuation instanceof HandleFrame) {
            frame = (HandleFrame) (Object) continuation;
            int state = frame.label;
            if ((state & 0x80000000) != 0) {
               // Clears the flag by wrapping around: 0x80000001 minus Integer.MIN_VALUE gives 1.
               frame.label = state - Integer.MIN_VALUE;
               break resume;
            }
         }
         frame = new HandleFrame(continuation);
      }
      Object outcome = frame.result;
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      int state = frame.label;
      if (state != 0) {
         if (state != 1) {
            throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
         }
         // Rethrows a failure the frame was resumed with; otherwise outcome is the ApiResult.
         ResultKt.throwOnFailure(outcome);
      } else {
         ResultKt.throwOnFailure(outcome);
         BridgeLogHelper.logMap("dedd202", params, LogFacade.INSTANCE, "3d741c");
         CommandSender invoke = this.invoke;
         String command = AppHelper.removeMarkers("del(ete)Acc*oun+t");
         // Set before sending so that a resume through invokeSuspend lands in state 1.
         frame.label = 1;
         outcome = invoke.sendCommand(command, params, frame);
         if (outcome == suspended) {
            return suspended;
         }
      }
      ApiResult result = (ApiResult) outcome;
      boolean success = result.isSuccess();
      BaseCommandResponse data = result.data;
      // Only code 200 counts as success; for any other code, such as 404, the code and message go
      // into the response along with the data.
      return success ? ResponseFactory.buildOkResponse(data, null) : ResponseFactory.buildResponse(data, result.code, result.message);
   }

   @Override
   public final String name() {
      return AppHelper.removeMarkers("del(ete)Acc*oun+t");
   }

}
