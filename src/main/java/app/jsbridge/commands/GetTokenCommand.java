/*
 * Handles one bridge call as a hand-written Kotlin suspend function that asks the command sender
 * for a token and returns only selected fields to the page. handle runs in two steps tracked by a
 * local continuation: step 0 logs the parameters and sends the command, and step 1 resumes with
 * the sender's ApiResult. On success, handle copies the token and the ext value out of a
 * GetTokenResponse into a new map. On failure, handle passes the raw data, code and message to
 * ResponseFactory.
 */
package app.jsbridge.commands;

import app.text.StringDecoder;
import handler.BridgeHandler;
import bridge2.CommandSender;
import bridge2.JsCommandBridge;
import bridge.LogFacade;
import app.response.ResponseFactory;
import app.text.StringUtils2;
import com.alnera.lib.js_bridge.biz.model.BaseCommandResponse;
import com.alnera.lib.js_bridge.biz.model.GetTokenResponse;
import com.alnera.lib.js_bridge.model.JsResponseBody;
import java.util.LinkedHashMap;
import java.util.Map;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import model.ApiResult;

/**
 * H5 命令：getToken
 */
public final class GetTokenCommand implements BridgeHandler {

    public static final String NAME = "getToken";
    private static final String PARAM_EXT = "ext";
    private static final String PARAM_TOKEN = "token";
    public static final Companion Companion = new Companion();

    /**
     * The JsCommandBridge from the constructor, seen as a CommandSender; handle sends every
     * command through it.
     */
    private final CommandSender invoke;

    public GetTokenCommand(JsCommandBridge invoke) {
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
                // Marks this object as resuming by setting the top bit, so label 1 is stored as
                // 0x80000001 until handle clears it.
                label |= 0x80000000;
                // params is null on resume, and only step 0 uses them.
                return GetTokenCommand.this.handle(null, this);
            }
        }
        HandleContinuation state;
        resolve: {
            // A flagged continuation of this local class is reused after its flag is removed
            // (0x80000001 minus Integer.MIN_VALUE gives 1); any other continuation is wrapped in a
            // new one at label 0.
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
                // Only labels 0 and 1 exist, so any other value is an invalid resume.
                throw new IllegalStateException(StringDecoder.decode("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
            }
            // Rethrows a failure carried in the resumed Result before the result is read as an
            // ApiResult.
            ResultKt.throwOnFailure(result);
        } else {
            ResultKt.throwOnFailure(result);
            BridgeLogHelper.logMap("a2c4e1d18e", params, LogFacade.INSTANCE, "e0e1d");
            CommandSender invoke = this.invoke;
            String command = StringDecoder.decode("get(Tok)en");
            // The label is stored before sending so that a later resume skips the send.
            state.label = 1;
            result = invoke.sendCommand(command, params, state);
            // A suspended send returns here; the result comes back through invokeSuspend.
            if (result == suspended) {
                return suspended;
            }
        }
        ApiResult apiResult = (ApiResult) result;
        boolean success = apiResult.isSuccess();
        BaseCommandResponse data = apiResult.data;
        JsResponseBody body;
        if (success) {
            // The LinkedHashMap keeps insertion order, so the token, when present, comes before
            // ext.
            Map data1 = new LinkedHashMap<>();

            // If data is null or another response type, response is null and the page gets an
            // empty map with an OK response.
            GetTokenResponse response = data instanceof GetTokenResponse ? (GetTokenResponse)data : null;

            if (response != null) {
                // A token that StringUtils2.isEmpty rejects is left out instead of being sent as
                // an empty value.
                if (!StringUtils2.isEmpty(response.getToken())) {
                    data1.put(StringDecoder.decode("tok(en"), response.getToken());
                }

                // ext is added only when it is non-null and not empty.
                if (response.getExt() != null && !response.getExt().isEmpty()) {
                    data1.put(StringDecoder.decode("ext"), response.getExt());
                }
            }

            body = ResponseFactory.buildOkResponse(data1, null);
        } else {
            body = ResponseFactory.buildResponse(data, apiResult.code, apiResult.message);
        }
        return body;
    }

    @Override
    public final String name() {
        return StringDecoder.decode("get(Tok)en");
    }

    public static final class Companion {
    }
}
