/*
 * Turns one JavaScript command into a native call: parameters are logged at debug level and handed
 * to the CommandSender with the command name, and the ApiResult is mapped to a JsResponseBody.
 * handle suspends through a HandleFrame. The frame's label records whether the command has been
 * sent, so the same method serves both the first call and its resumption.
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

public final class UploadImageHandler implements BridgeHandler {
   public static final String NAME = "uploadImage";
   public static final Companion Companion = new Companion();
   /**
    * Supplied as a JsCommandBridge and kept through its CommandSender type; the handler keeps no
    * other state.
    */
   private final CommandSender invoke;

   public UploadImageHandler(JsCommandBridge invoke) {
      this.invoke = invoke;
   }

   public static final class Companion {
   }

   @Override
   public final Object handle(Map<String, ?> params, Continuation<? super JsResponseBody> continuation) {
      // Continuation frame holding the state of this suspending call
      final class HandleFrame extends ContinuationImpl {
         public int label;
         public Object result;

         public HandleFrame(Continuation completion) {
            super(completion);
         }

         @Override
         public final Object invokeSuspend(Object result) {
            this.result = result;
            // Flags the frame as resuming; handle is then re-entered with null params, which state
            // 1 never reads.
            label |= 0x80000000;
            return UploadImageHandler.this.handle(null, this);
         }
      }
      HandleFrame frame;
      resume: {
         if ((Object) continuation instanceof HandleFrame) {
            frame = (HandleFrame) (Object) continuation;
            int state = frame.label;
            if ((state & 0x80000000) != 0) {
               // The flag is cleared so that the saved label, 0 or 1, can be dispatched on below.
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
         ResultKt.throwOnFailure(outcome);
      } else {
         ResultKt.throwOnFailure(outcome);
         // The three upload handlers share this log prefix; only the tag differs.
         BridgeLogHelper.logMap("c859615f66", params, LogFacade.INSTANCE, "09a255");
         CommandSender invoke = this.invoke;
         String command = AppHelper.removeMarkers("upl(oad)Ima*ge");
         frame.label = 1;
         outcome = invoke.sendCommand(command, params, frame);
         // COROUTINE_SUSPENDED is passed up unchanged; the ApiResult arrives later through
         // invokeSuspend.
         if (outcome == suspended) {
            return suspended;
         }
      }
      ApiResult result = (ApiResult) outcome;
      boolean success = result.isSuccess();
      BaseCommandResponse data = result.data;
      // buildOkResponse gets no message, while a failure, meaning any code other than 200, keeps
      // both code and message.
      return success ? ResponseFactory.buildOkResponse(data, null) : ResponseFactory.buildResponse(data, result.code, result.message);
   }

   @Override
   public final String name() {
      return AppHelper.removeMarkers("upl(oad)Ima*ge");
   }

}
