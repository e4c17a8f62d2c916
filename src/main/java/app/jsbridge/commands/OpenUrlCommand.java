/*
 * Handles one bridge call as a hand-written Kotlin suspend function that forwards the page's
 * parameters through the command sender and converts the ApiResult into a JsResponseBody. A local
 * continuation class keeps the step label and the result across a suspension. Step 0 logs and
 * sends the command. Step 1 runs after the sender resumes the continuation. Both steps finish with
 * the same choice between an OK response and one carrying the failure code and message.
 */
package app.jsbridge.commands;

import app.text.StringDecoder;
import handler.BridgeHandler;
import bridge2.CommandSender;
import bridge2.JsCommandBridge;
import bridge.LogFacade;
import app.response.ResponseFactory;
import com.alnera.lib.js_bridge.biz.model.BaseCommandResponse;
import com.alnera.lib.js_bridge.model.JsResponseBody;
import java.util.Map;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import model.ApiResult;

/**
 * H5 命令：openUrl
 */
public final class OpenUrlCommand implements BridgeHandler {

    public static final String NAME = "openUrl";
    public static final Companion Companion = new Companion();
    /**
     * The JsCommandBridge given to the constructor, used through its CommandSender type to send
     * each command.
     */
    private final CommandSender invoke;

    public OpenUrlCommand(JsCommandBridge invoke) {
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
                // The top bit tells the next handle call that this is a resume; label 1 is held as
                // 0x80000001.
                label |= 0x80000000;
                // params is passed as null, which the resumed step never reads.
                return OpenUrlCommand.this.handle(null, this);
            }
        }
        HandleContinuation state;
        resolve: {
            // The flag is removed by subtracting Integer.MIN_VALUE, so 0x80000001 returns to 1.
            // Without the flag, or with a foreign continuation, a new wrapper starts the call at
            // 0.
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
                // Thrown for any label other than 0 or 1, since a resume can only follow the send.
                throw new IllegalStateException(StringDecoder.decode("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
            }
            // throwOnFailure propagates an exception delivered through the resumed Result.
            ResultKt.throwOnFailure(result);
        } else {
            ResultKt.throwOnFailure(result);
            BridgeLogHelper.logMap("67e2b5fd77", params, LogFacade.INSTANCE, "3b62699d");
            CommandSender invoke = this.invoke;
            String command = StringDecoder.decode("ope(nUr)l");
            // The label is set ahead of the send so that re-entry lands on step 1.
            state.label = 1;
            result = invoke.sendCommand(command, params, state);
            // On suspension the result later arrives via invokeSuspend; otherwise it is the
            // ApiResult itself.
            if (result == suspended) {
                return suspended;
            }
        }
        ApiResult apiResult = (ApiResult) result;
        boolean success = apiResult.isSuccess();
        BaseCommandResponse data = apiResult.data;
        // A successful result yields buildOkResponse with the data; otherwise buildResponse also
        // receives the code and message.
        return success ? ResponseFactory.buildOkResponse(data, null) : ResponseFactory.buildResponse(data, apiResult.code, apiResult.message);
    }

    @Override
    public final String name() {
        return StringDecoder.decode("ope(nUr)l");
    }

    public static final class Companion {
    }
}
