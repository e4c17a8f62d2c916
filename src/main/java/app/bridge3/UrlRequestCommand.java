/*
 * Suspending handler that passes a url and an optional ext map to JsBridgeApi.performShare and
 * turns its ApiResult into a reply map. handle is written as a resumable state machine: a local
 * HandleContinuation records the step in label and calls handle again, with null params, when
 * performShare resumes. Label 0 validates input and starts the call; label 1 reads the result.
 * Exceptions from reading params, from the call or from its result end in a code 20001 map instead
 * of propagating.
 */
package app.bridge3;

import analytics2.GarveFenUtils;
import app.loader.LoggerFacade;
import app.text.StringDecoder;
import bridge.JsBridgeApi;
import java.util.Map;
import model.ApiResult;
import web.OpenUrlRequest;
import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.collections.MapsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * 处理 openUrl 指令：
 * 委托给 JsBridgeApi 处理，失败时返回结构化错误映射。
 */
public final class UrlRequestCommand implements BridgeHandler {
    /**
     * handle's only collaborator; handle suspends on its performShare call.
     */
    public final JsBridgeApi requester;
    public final String tag;

    public UrlRequestCommand(final JsBridgeApi requester) {
        this.requester = requester;
        this.tag = UrlRequestCommand.class.getSimpleName();
    }

    @Override
    public String name() {
        return StringDecoder.AppHelper.removeMarkers("ope(nUr)l");
    }

    @Override
    public Object handle(final Map<?, ?> params, final Continuation<? super Map<?, ?>> $completion) {
        // 挂起调用恢复后重新进入 handle，由 label 记录从哪一步继续执行
        final class HandleContinuation extends ContinuationImpl {
            /**
             * Step counter. invokeSuspend sets the sign bit to mark a re-entry from a resume.
             */
            public int label;
            public Object result;

            public HandleContinuation(Continuation completion) {
                super(completion);
            }

            @Override
            public final Object invokeSuspend(Object result) {
                // Stores the resumed value, flags the re-entry and runs handle again; params is
                // null because the label 1 step never reads it.
                this.result = result;
                label |= 0x80000000;
                return UrlRequestCommand.this.handle(null, this);
            }
        }
        HandleContinuation continuation;
        resolve:
        {
            // A HandleContinuation completion with the flag set means this coroutine is resuming,
            // so the same object is reused. Any other completion, including an unflagged
            // HandleContinuation, gets a new wrapper starting at label 0.
            if ((Object) $completion instanceof HandleContinuation) {
                continuation = (HandleContinuation) (Object) $completion;
                final int label = continuation.label;
                if ((label & 0x80000000) != 0) {
                    // Clears the flag: a flagged label 1 is 0x80000001, and subtracting
                    // Integer.MIN_VALUE wraps it back to 1.
                    continuation.label = label - Integer.MIN_VALUE;
                    break resolve;
                }
            }
            continuation = new HandleContinuation($completion);
        }
        Object result = continuation.result;
        final CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        final int label = continuation.label;
        Map<?, ?> response = null;
        Throwable error;

        failed:
        {
            if (label != 0) {
                if (label != 1) {
                    throw new IllegalStateException(StringDecoder.AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
                }
                try {
                    // A failed Result delivered to the resume is rethrown here and turned into the
                    // error map.
                    ResultKt.throwOnFailure(result);
                } catch (Exception e) {
                    error = e;
                    break failed;
                }
            } else {
                ResultKt.throwOnFailure(result);
                LoggerFacade.INSTANCE.d(tag, "bf987f0415" + params);
                try {
                    // url and ext are cast directly, so a non-String url or a non-Map ext throws
                    // ClassCastException. It is caught below and returned with code 20001 and that
                    // exception's message.
                    String url = params != null ? (String) params.get(StringDecoder.AppHelper.removeMarkers("url")) : null;
                    if (url == null) {
                        url = StringDecoder.AppHelper.removeMarkers("");
                    }
                    final Map<?, ?> ext = params != null ? (Map<?, ?>) params.get(StringDecoder.AppHelper.removeMarkers("ext")) : null;
                    // A missing url falls to the removeMarkers fallback; only an empty value
                    // returns early, with code 20001 and no performShare call.
                    if (url.length() == 0) {
                        response = MapsKt.mapOf(
                                new Pair[]{
                                        new Pair<>(StringDecoder.AppHelper.removeMarkers("cod(e"), 20001),
                                        new Pair<>(StringDecoder.AppHelper.removeMarkers("tim(est)amp"), System.currentTimeMillis()),
                                        new Pair<>(StringDecoder.AppHelper.removeMarkers("msg"), GarveFenUtils.missingParameterMessage(StringDecoder.AppHelper.removeMarkers("url"))),
                                        new Pair<>(StringDecoder.AppHelper.removeMarkers("dat(a"), MapsKt.emptyMap())
                                });
                        return response;
                    }

                    // label is set before the call so a later resume re-enters at the
                    // result-reading step.
                    continuation.label = 1;
                    result = this.requester.performShare(new OpenUrlRequest(url, ext));

                    // performShare returned the suspension marker, so handle returns it too and
                    // continues later through HandleContinuation.invokeSuspend.
                    if (result == suspended) {
                        return suspended;
                    }
                } catch (Exception e) {
                    error = e;
                    break failed;
                }
            }

            try {
                // A value that is not an ApiResult, or a null one, throws here and lands in the
                // error map.
                final ApiResult apiResult = (ApiResult) result;

                response = MapsKt.mapOf(
                        new Pair[]{
                                new Pair<>(StringDecoder.AppHelper.removeMarkers("cod(e"), apiResult.code == 200 ? 1 : apiResult.code),
                                new Pair<>(StringDecoder.AppHelper.removeMarkers("tim(est)amp"), System.currentTimeMillis()),
                                new Pair<>(StringDecoder.AppHelper.removeMarkers("msg"), apiResult.message),
                                new Pair<>(StringDecoder.AppHelper.removeMarkers("dat(a"), apiResult.data)
                        });
                return response;
            } catch (Exception e) {
                error = e;
            }
        }

        // Shared error exit: every caught exception arrives here and yields code 20001 with its
        // message, which can be null.
        response = MapsKt.mapOf(
                new Pair[]{
                        new Pair<>(StringDecoder.AppHelper.removeMarkers("cod(e"), 20001),
                        new Pair<>(StringDecoder.AppHelper.removeMarkers("tim(est)amp"), System.currentTimeMillis()),
                        new Pair<>(StringDecoder.AppHelper.removeMarkers("msg"), error.getMessage()),
                        new Pair<>(StringDecoder.AppHelper.removeMarkers("dat(a"), MapsKt.emptyMap())
                });
        return response;
    }
}
