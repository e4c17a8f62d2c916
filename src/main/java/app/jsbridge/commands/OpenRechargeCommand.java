/*
 * Handles one bridge call as a hand-written Kotlin suspend function: the parameters are logged,
 * sent unchanged through the command sender, and the ApiResult that comes back becomes the
 * JsResponseBody. The two steps are tracked by a label in a local continuation. Label 0 sends the
 * command and returns COROUTINE_SUSPENDED if the sender does. Label 1 is reached when
 * invokeSuspend re-enters handle with the result, and it shares the final mapping.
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
 * H5 命令：openRecharge
 */
public final class OpenRechargeCommand implements BridgeHandler {

    public static final String NAME = "openRecharge";
    public static final Companion Companion = new Companion();

    /**
     * The JsCommandBridge supplied at construction, held as a CommandSender for the send in
     * handle.
     */
    private final CommandSender invoke;

    public OpenRechargeCommand(JsCommandBridge invoke) {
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
                // Flags the resume by setting the top bit, turning label 1 into 0x80000001.
                label |= 0x80000000;
                // params is null on resume, which is harmless because step 1 never reads them.
                return OpenRechargeCommand.this.handle(null, this);
            }
        }
        HandleContinuation state;
        resolve: {
            // The flag is trusted only on a continuation of this local class and is cleared by
            // subtracting Integer.MIN_VALUE (0x80000001 becomes 1). Any other continuation is
            // wrapped so that the call begins at label 0.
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
                // An unknown label means the continuation was resumed without a matching send.
                throw new IllegalStateException(StringDecoder.decode("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
            }
            // A failure delivered through the resumed Result is rethrown before the ApiResult is
            // used.
            ResultKt.throwOnFailure(result);
        } else {
            ResultKt.throwOnFailure(result);
            BridgeLogHelper.logMap("2eedc1ba", params, LogFacade.INSTANCE, "b4668c4d5e9");
            CommandSender invoke = this.invoke;
            String command = StringDecoder.decode("ope(nRe)cha*rge");
            // Storing label 1 first ensures that the resumed call does not log and send a second
            // time.
            state.label = 1;
            result = invoke.sendCommand(command, params, state);
            // Returning COROUTINE_SUSPENDED lets the sender finish later; a direct result is
            // mapped right away.
            if (result == suspended) {
                return suspended;
            }
        }
        ApiResult apiResult = (ApiResult) result;
        boolean success = apiResult.isSuccess();
        BaseCommandResponse data = apiResult.data;
        // Only success uses buildOkResponse, with the data alone; failure also passes the code and
        // message.
        return success ? ResponseFactory.buildOkResponse(data, null) : ResponseFactory.buildResponse(data, apiResult.code, apiResult.message);
    }

    @Override
    public final String name() {
        return StringDecoder.decode("ope(nRe)cha*rge");
    }

    public static final class Companion {
    }
}
