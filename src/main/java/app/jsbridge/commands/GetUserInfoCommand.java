/*
 * Handles one bridge call as a hand-written Kotlin suspend function that fetches user information
 * through the command sender and returns only the inner data of the reply. handle runs as a
 * two-step state machine kept in a local continuation: step 0 logs the parameters and sends the
 * command, and step 1 picks up the ApiResult when the sender resumes. Success unwraps
 * GetUserInfoResponse.getData(); failure passes the whole data with the code and message.
 */
package app.jsbridge.commands;

import app.text.StringDecoder;
import handler.BridgeHandler;
import bridge2.CommandSender;
import bridge2.JsCommandBridge;
import bridge.LogFacade;
import app.response.ResponseFactory;
import com.alnera.lib.js_bridge.biz.model.BaseCommandResponse;
import com.alnera.lib.js_bridge.biz.model.GetUserInfoResponse;
import com.alnera.lib.js_bridge.model.JsResponseBody;
import java.util.Map;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import model.ApiResult;

/**
 * H5 命令：getUserInfo
 */
public final class GetUserInfoCommand implements BridgeHandler {

    public static final String NAME = "getUserInfo";
    public static final Companion Companion = new Companion();
    /**
     * The constructor's JsCommandBridge, stored as a CommandSender and used for the single send in
     * handle.
     */
    private final CommandSender invoke;

    public GetUserInfoCommand(JsCommandBridge invoke) {
        this.invoke = invoke;
    }

    @Override
    public final Object handle(Map<String, ? extends Object> params, Continuation<? super JsResponseBody> continuation) {
        // 挂起函数的续体：保存状态标签与恢复时的结果
        final class HandleContinuation extends ContinuationImpl {
            public int label;
            public Object result;

            public HandleContinuation(Continuation completion) {
                super(completion);
            }

            @Override
            public final Object invokeSuspend(Object result) {
                this.result = result;
                // Raising the top bit tells handle that this call is a resume; label 1 is kept as
                // 0x80000001 until it is cleared.
                label |= 0x80000000;
                // params is passed as null, which works because the resumed step never reads them.
                return GetUserInfoCommand.this.handle(null, this);
            }
        }
        HandleContinuation state;
        resolve: {
            // Only a flagged continuation of this local class is resumed, after the flag is
            // cleared (0x80000001 minus Integer.MIN_VALUE is 1). An unflagged or foreign
            // continuation gets a fresh wrapper, so the call starts at step 0.
            if ((Object) continuation instanceof HandleContinuation) {
                state = (HandleContinuation) (Object) continuation;
                int flags = state.label;
                if ((flags & 0x80000000) != 0) {
                    state.label = flags - Integer.MIN_VALUE;
                    break resolve;
                }
            }
            state = new HandleContinuation(continuation);
        }
        Object result = state.result;
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        int label = state.label;
        // 0：首次调用，发送命令；1：命令结果返回后恢复
        if (label != 0) {
            if (label != 1) {
                // Labels outside 0 and 1 can only come from an out-of-order resume.
                throw new IllegalStateException(StringDecoder.decode("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
            }
            // If the resumed Result holds an exception, throwOnFailure throws it here.
            ResultKt.throwOnFailure(result);
        } else {
            ResultKt.throwOnFailure(result);
            BridgeLogHelper.logMap("fe08d8", params, LogFacade.INSTANCE, "9d9374");
            CommandSender invoke = this.invoke;
            String command = StringDecoder.decode("get(Use)rIn*fo");
            // The label is written before the send so that a resume jumps past it to the mapping.
            state.label = 1;
            result = invoke.sendCommand(command, params, state);
            // Any value other than COROUTINE_SUSPENDED is the finished ApiResult, handled without
            // waiting.
            if (result == suspended) {
                return suspended;
            }
        }
        ApiResult apiResult = (ApiResult) result;
        boolean success = apiResult.isSuccess();
        BaseCommandResponse data = apiResult.data;
        JsResponseBody body;
        if (success) {
            // When data is null or another type, the OK response is built with null data instead
            // of failing.
            GetUserInfoResponse response = data instanceof GetUserInfoResponse ? (GetUserInfoResponse)data : null;
            body = ResponseFactory.buildOkResponse(response != null ? response.getData() : null, null);
        } else {
            body = ResponseFactory.buildResponse(data, apiResult.code, apiResult.message);
        }
        return body;
    }

    @Override
    public final String name() {
        return StringDecoder.decode("get(Use)rIn*fo");
    }

    public static final class Companion {
    }
}
