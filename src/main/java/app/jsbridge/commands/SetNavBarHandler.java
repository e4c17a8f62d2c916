/*
 * Serves a bridge command from JavaScript: the parameters are logged, sent through the
 * CommandSender under the command name, and the returned ApiResult becomes a JsResponseBody.
 * handle keeps its progress in a HandleFrame, so it can return COROUTINE_SUSPENDED and later
 * continue from the saved label.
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

public final class SetNavBarHandler implements BridgeHandler {
  public static final String NAME = "setNavBar";
  public static final Companion Companion = new Companion();
  /**
   * Set once by the constructor from a JsCommandBridge and shared by every call to handle.
   */
  private final CommandSender invoke;

  public SetNavBarHandler(JsCommandBridge invoke) {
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
        label |= 0x80000000;
        return SetNavBarHandler.this.handle(null, this);
      }
    }
    HandleFrame frame;
    resume: {
      if ((Object) continuation instanceof HandleFrame) {
        // A frame is reused only when its sign bit marks it as resuming; any other continuation,
        // including a frame of an outer call, is wrapped in a new one.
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
        // Only labels 0 and 1 are ever saved, so any other value means the frame was resumed in a
        // state this method never produced.
        throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
      }
      ResultKt.throwOnFailure(outcome);
    } else {
      // A fresh frame holds a null result, which passes this check.
      ResultKt.throwOnFailure(outcome);
      BridgeLogHelper.logMap("dbb16d7", params, LogFacade.INSTANCE, "69e53b42c");
      CommandSender invoke = this.invoke;
      String command = AppHelper.removeMarkers("set(Nav)Bar");
      frame.label = 1;
      outcome = invoke.sendCommand(command, params, frame);
      // If the sender finished at once, outcome already holds the ApiResult and the code below
      // runs without suspending.
      if (outcome == suspended) {
        return suspended;
      }
    }
    ApiResult result = (ApiResult) outcome;
    boolean success = result.isSuccess();
    BaseCommandResponse data = result.data;
    return success ? ResponseFactory.buildOkResponse(data, null) : ResponseFactory.buildResponse(data, result.code, result.message);
  }

  @Override
  public final String name() {
    return AppHelper.removeMarkers("set(Nav)Bar");
  }
}
