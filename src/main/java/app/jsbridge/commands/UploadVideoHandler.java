/*
 * Carries one JavaScript command through to the CommandSender and back as a JsResponseBody. handle
 * first logs the parameters, then sends the command and may suspend. When resumed through its
 * HandleFrame, it skips straight to reading the ApiResult and choosing an OK or failure response.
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

public final class UploadVideoHandler implements BridgeHandler {
  public static final String NAME = "uploadVideo";
  public static final Companion Companion = new Companion();
  /**
   * Shared by all calls; assigned once from the JsCommandBridge given to the constructor.
   */
  private final CommandSender invoke;

  public UploadVideoHandler(JsCommandBridge invoke) {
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
        // Stores the resumed value and sets the sign bit so handle knows to reuse this frame
        // rather than wrap it.
        label |= 0x80000000;
        return UploadVideoHandler.this.handle(null, this);
      }
    }
    HandleFrame frame;
    resume: {
      if ((Object) continuation instanceof HandleFrame) {
        frame = (HandleFrame) (Object) continuation;
        int state = frame.label;
        if ((state & 0x80000000) != 0) {
          frame.label = state - Integer.MIN_VALUE;
          // Example: 0x80000001 minus Integer.MIN_VALUE wraps to 1, the label saved before
          // sending.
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
      // On a first call the fresh frame's result is null, so nothing is thrown.
      ResultKt.throwOnFailure(outcome);
      BridgeLogHelper.logMap("c859615f66", params, LogFacade.INSTANCE, "08033e2");
      CommandSender invoke = this.invoke;
      String command = AppHelper.removeMarkers("upl(oad)Vid*eo");
      // Saved before sending, so any later resumption continues in state 1.
      frame.label = 1;
      outcome = invoke.sendCommand(command, params, frame);
      if (outcome == suspended) {
        return suspended;
      }
    }
    ApiResult result = (ApiResult) outcome;
    boolean success = result.isSuccess();
    BaseCommandResponse data = result.data;
    // Only code 200 selects buildOkResponse; every other code passes its code and message to
    // buildResponse.
    return success ? ResponseFactory.buildOkResponse(data, null) : ResponseFactory.buildResponse(data, result.code, result.message);
  }

  @Override
  public final String name() {
    return AppHelper.removeMarkers("upl(oad)Vid*eo");
  }
}
