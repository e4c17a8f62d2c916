/*
 * Relays one JavaScript command to native code through the CommandSender. handle logs the
 * parameters and sends the command with its own HandleFrame as continuation. It returns either
 * COROUTINE_SUSPENDED or the finished JsResponseBody. On resumption the frame's label steers
 * execution straight to building the response from the ApiResult.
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

public final class SubmitFeedbackHandler implements BridgeHandler {
  public static final String NAME = "submitFeedbackId";
  public static final Companion Companion = new Companion();
  /**
   * The sole per-instance state, set by the constructor and used for every command sent.
   */
  private final CommandSender invoke;

  public SubmitFeedbackHandler(JsCommandBridge invoke) {
    this.invoke = invoke;
  }

  public static final class Companion {
  }

  @Override
  public final Object handle(Map<String, ?> params, Continuation<? super JsResponseBody> continuation) {
    // Continuation frame holding the state of this suspending call
    final class HandleFrame extends ContinuationImpl {
      /**
       * 0 means the command is not yet sent and 1 that the frame waits for its result; the sign
       * bit marks a pending resumption.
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
        return SubmitFeedbackHandler.this.handle(null, this);
      }
    }
    HandleFrame frame;
    resume: {
      if ((Object) continuation instanceof HandleFrame) {
        frame = (HandleFrame) (Object) continuation;
        int state = frame.label;
        if ((state & 0x80000000) != 0) {
          // Wraps around: 0x80000001 minus Integer.MIN_VALUE is 1, the state saved before
          // suspending.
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
      // Rethrows the failure the frame was resumed with, if any.
      ResultKt.throwOnFailure(outcome);
    } else {
      ResultKt.throwOnFailure(outcome);
      BridgeLogHelper.logMap("8e44132", params, LogFacade.INSTANCE, "811f7e41849");
      CommandSender invoke = this.invoke;
      String command = AppHelper.removeMarkers("sub(mit)Fee*dba+ckI,d");
      frame.label = 1;
      // The frame is passed so the sender can resume it later; the returned value is either the
      // result or COROUTINE_SUSPENDED.
      outcome = invoke.sendCommand(command, params, frame);
      if (outcome == suspended) {
        return suspended;
      }
    }
    ApiResult result = (ApiResult) outcome;
    boolean success = result.isSuccess();
    BaseCommandResponse data = result.data;
    // Only code 200 is success; any other code, with its message, goes into the failure response.
    return success ? ResponseFactory.buildOkResponse(data, null) : ResponseFactory.buildResponse(data, result.code, result.message);
  }

  @Override
  public final String name() {
    return AppHelper.removeMarkers("sub(mit)Fee*dba+ckI,d");
  }
}
