/*
 * Answers a JavaScript bridge command by forwarding its parameters to the CommandSender and
 * converting the outcome. handle is resumable. On entry it picks the frame to use, then either
 * sends the command (label 0) or reads the value it was resumed with (label 1). Both paths end by
 * building the response from the ApiResult.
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

public final class UploadPdfHandler implements BridgeHandler {
   public static final String NAME = "uploadPDF";
   public static final Companion Companion = new Companion();
   private final CommandSender invoke;

   public UploadPdfHandler(JsCommandBridge invoke) {
      this.invoke = invoke;
   }

   public static final class Companion {
   }

   @Override
   public final Object handle(Map<String, ?> params, Continuation<? super JsResponseBody> continuation) {
      // Continuation frame holding the state of this suspending call
      final class HandleFrame extends ContinuationImpl {
         /**
          * Saved resume point; the sign bit is a transient resume flag that handle clears on
          * entry.
          */
         public int label;
         public Object result;

         public HandleFrame(Continuation completion) {
            super(completion);
         }

         @Override
         public final Object invokeSuspend(Object result) {
            this.result = result;
            label |= 0x80000000;
            return UploadPdfHandler.this.handle(null, this);
         }
      }
      HandleFrame frame;
      resume: {
         if ((Object) continuation instanceof HandleFrame) {
            // Reused only if the flag is set; a HandleFrame lacking it belongs to an outer call
            // and is wrapped in a new frame.
            frame = (HandleFrame) (Object) continuation;
            int state = frame.label;
            if ((state & 0x80000000) != 0) {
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
            // Any label besides 0 and 1 is a state handle never saves.
            throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
         }
         // A failure delivered on resume is rethrown here rather than cast to ApiResult.
         ResultKt.throwOnFailure(outcome);
      } else {
         ResultKt.throwOnFailure(outcome);
         BridgeLogHelper.logMap("c859615f66", params, LogFacade.INSTANCE, "75987c1d");
         CommandSender invoke = this.invoke;
         String command = AppHelper.removeMarkers("upl(oad)PDF");
         frame.label = 1;
         // The frame goes along so the sender can resume handle once the command completes.
         outcome = invoke.sendCommand(command, params, frame);
         if (outcome == suspended) {
            return suspended;
         }
      }
      ApiResult result = (ApiResult) outcome;
      // True only for code 200; for example, code 413 takes the failure branch with its message.
      boolean success = result.isSuccess();
      BaseCommandResponse data = result.data;
      return success ? ResponseFactory.buildOkResponse(data, null) : ResponseFactory.buildResponse(data, result.code, result.message);
   }

   @Override
   public final String name() {
      return AppHelper.removeMarkers("upl(oad)PDF");
   }

}
