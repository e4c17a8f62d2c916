/*
 * Coroutine body that runs a web request for requestTag and, after a debug log, hands the text
 * response to the controller's notifyWeb under callbackName. It has two states: label 0 starts the
 * request and returns the suspension marker if the request suspends, and label 1 resumes with the
 * response. Both states then share the same handling.
 */
package app.game2;

import app.audio2.Logger;
import app.crash.launch.TextBuilders;
import app.text.AppHelper;

import com.alnera.video.vibe.lib_commons.web.CrashWebRequestKt;
import com.alnera.video.vibe.lib_commons.web.JsHelper;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;

import okhttp3.OkHttpClient;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;

public final class JsRequestContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Resume point for invokeSuspend: 0 before the request, 1 after.
     */
    public int label;
    public final String requestTag;
    public final GemPurchaseController callback;
    public final String callbackName;

    public JsRequestContinuation(String str, GemPurchaseController gemPurchaseController, String str2, Continuation<? super JsRequestContinuation> continuation) {
        super(2, (Continuation) continuation);
        this.requestTag = str;
        this.callback = gemPurchaseController;
        this.callbackName = str2;
    }

    @Override
    public final Continuation create(Object obj, Continuation completion) {
        return new JsRequestContinuation(this.requestTag, this.callback, this.callbackName, completion);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each invoke creates a fresh instance that starts at label 0 with Unit as its first
        // result.
        return ((JsRequestContinuation) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        Object obj;
        CoroutineSingletons coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // 0: start the request; 1: resumed with its response
        switch (this.label) {
            case 0:
                ResultKt.throwOnFailure($result);
                OkHttpClient okHttpClient = JsHelper.client;
                // The label is set before the request so that a resume after suspension lands in
                // case 1 instead of sending the request again.
                this.label = 1;
                obj = CrashWebRequestKt.crashWebRequest(this.requestTag, this);
                if (obj == coroutine_suspended) {
                    return coroutine_suspended;
                }
                break;
            case 1:
                // A request that failed with an exception rethrows it here, so neither the log nor
                // notifyWeb runs.
                ResultKt.throwOnFailure($result);
                obj = $result;
                break;
            default:
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }
        // The value arrives either straight from case 0, when the request completes without
        // suspending, or from the resume in case 1.
        String response = (String) obj;
        // A null response is replaced before logging and sending, so notifyWeb is never given
        // null.
        if (response == null) {
            response = AppHelper.removeMarkers("");
        }
        Logger.INSTANCE.debug(AppHelper.removeMarkers("CRA(SH"), TextBuilders.appendLabeled("cra(shC)lie*ntR+equ,est- ", new StringBuilder(), this.requestTag, " re(spo)nse* ", response));
        // notifyWeb receives the same text that was logged.
        this.callback.notifyWeb(this.callbackName, response);
        return Unit.INSTANCE;
    }
}
