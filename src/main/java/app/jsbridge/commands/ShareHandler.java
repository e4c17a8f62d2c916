/*
 * Bridges one JavaScript command to native code and back. handle logs the incoming parameters,
 * asks the CommandSender to run the command and maps the ApiResult to a JsResponseBody. Because
 * sending may suspend, its progress lives in a HandleFrame whose label says whether the command
 * was already sent.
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

public final class ShareHandler implements BridgeHandler {
  public static final String NAME = "share";
  public static final Companion Companion = new Companion();
  private final CommandSender invoke;

  public ShareHandler(JsCommandBridge invoke) {
    this.invoke = invoke;
  }

  public static final class Companion {
  }

  @Override
  public final Object handle(Map<String, ?> params, Continuation<? super JsResponseBody> continuation) {
    // Continuation frame holding the state of this suspending call
    final class HandleFrame extends ContinuationImpl {
      /**
       * 0 on a first call, 1 once the command is sent; invokeSuspend ORs in the sign bit to flag a
       * resumption.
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
        // Re-enters handle with this frame; params are not needed, since only state 0 uses them.
        return ShareHandler.this.handle(null, this);
      }
    }
    HandleFrame frame;
    resume: {
      if ((Object) continuation instanceof HandleFrame) {
        frame = (HandleFrame) (Object) continuation;
        int state = frame.label;
        if ((state & 0x80000000) != 0) {
          // Example: a resumed label of 0x80000001 minus Integer.MIN_VALUE overflows to 1, the
          // saved state.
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
      // Surfaces an exception the sender resumed the frame with, instead of casting it to
      // ApiResult.
      ResultKt.throwOnFailure(outcome);
    } else {
      ResultKt.throwOnFailure(outcome);
      BridgeLogHelper.logMap("a5266d", params, LogFacade.INSTANCE, "a1f63e1");
      CommandSender invoke = this.invoke;
      String command = AppHelper.removeMarkers("sha(re");
      // Must precede sendCommand: if the send suspends, the resumption must find state 1 and not
      // restart the send.
      frame.label = 1;
      outcome = invoke.sendCommand(command, params, frame);
      if (outcome == suspended) {
        return suspended;
      }
    }
    ApiResult result = (ApiResult) outcome;
    boolean success = result.isSuccess();
    BaseCommandResponse data = result.data;
    // Success is code 200 exactly; other codes keep their message in the response.
    return success ? ResponseFactory.buildOkResponse(data, null) : ResponseFactory.buildResponse(data, result.code, result.message);
  }

  @Override
  public final String name() {
    return AppHelper.removeMarkers("sha(re");
  }
}
