/*
 * Runs one call request as a coroutine state machine and keeps retrying while the server asks for
 * it. State 0 builds the peer and suspends in requestCallData, state 1 handles the returned
 * CallData, and state 2 resumes after the retry delay. A response with code 4130 or 4132 and a
 * positive retrySec updates the view model's peerOnline flag, waits, then launches a fresh
 * instance in the view model scope with firstAttempt false. Any other non-null response is posted
 * as a CallResultEvent.
 */
package app.call11;

import androidx.lifecycle.ViewModelKt;

import app.eventbus.EventBus;
import app.call.CallLauncherKt;
import app.config8.PageRecord;
import app.config8.PageSource;
import app.call2.CallResultEvent;
import callstate.Callback2;
import app.text.StringDecoder;

import com.alnera.video.vibe.lib_commons.model.CallData;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.DelayKt;

/** Requests a call and, when the server asks for a retry, waits and launches the request again. */
public final class CallRetryCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Copies of the request values, written just before the retry delay and read back in state 2,
     * because locals do not survive a suspension.
     */
    public String savedSource;
    public String savedExtra;
    public String savedTargetId;
    /**
     * Resume point: 0 not started, 1 waiting for the call data, 2 waiting for the retry delay.
     */
    public int label;
    public CallViewModel2 savedViewModel;
    public PageRecord savedMode;
    public final String targetId;
    public final PageRecord callMode;
    public final String source;
    public final boolean firstAttempt;
    public final String extra;
    public final PageSource callScene;
    public final CallViewModel2 viewModel;

    public CallRetryCoroutine(String targetId, PageRecord callMode, String source, boolean firstAttempt, String extra,
            PageSource callScene, CallViewModel2 viewModel, Continuation<? super CallRetryCoroutine> completion) {
        super(2, (Continuation) completion);
        this.targetId = targetId;
        this.callMode = callMode;
        this.source = source;
        this.firstAttempt = firstAttempt;
        this.extra = extra;
        this.callScene = callScene;
        this.viewModel = viewModel;
    }

    /**
     * Builds a fresh instance with the same captured arguments; invoke runs that copy, so every
     * start has its own label and saved fields.
     */
    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new CallRetryCoroutine(targetId, callMode, source, firstAttempt, extra,
                callScene, viewModel, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((CallRetryCoroutine) (Continuation) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        int state = label;
        String target = targetId;
        String retryExtra;
        String retrySource;
        PageRecord retryMode;
        CallViewModel2 model;
        String retryTarget;
        retry: {
            Object response;
            if (state != 0) {
                if (state != 1) {
                    if (state != 2) {
                        // Any label other than 0, 1 or 2 means the state machine was resumed out
                        // of order, so it fails at once.
                        throw new IllegalStateException(StringDecoder.decode("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
                    }
                    // Resumed after the retry delay.
                    retryTarget = savedTargetId;
                    retryExtra = savedExtra;
                    retrySource = savedSource;
                    retryMode = savedMode;
                    model = savedViewModel;
                    ResultKt.throwOnFailure(result);
                    // Skips the response handling and goes straight to the relaunch code after the
                    // labeled block.
                    break retry;
                }
                ResultKt.throwOnFailure(result);
                response = result;
            } else {
                ResultKt.throwOnFailure(result);
                // A null target id is never passed to Callback2; the decoded fallback is used
                // instead.
                Callback2 peer = new Callback2(target == null ? StringDecoder.decode("") : target);
                PageRecord callMode = this.callMode;
                String source = this.source;
                boolean firstAttempt = this.firstAttempt;
                String extra = this.extra;
                PageSource callScene = this.callScene;
                label = 1;
                // Label 1 is set before this call, so a suspended request later returns through
                // invokeSuspend in state 1; the remaining arguments are fixed values.
                response = CallLauncherKt.requestCallData(callMode, source, firstAttempt, extra, peer, callScene, "", "", false, "", "", false, null, "", "", this);
                if (response == suspended) {
                    return suspended;
                }
            }
            CallData data = (CallData) response;
            // No data ends the coroutine without posting an event or retrying.
            if (data == null) {
                return Unit.INSTANCE;
            }
            // Only these two codes can lead to a retry; with retrySec 0 or less they fall through
            // and are posted like any other result.
            if (data.getCode() == 4130 || data.getCode() == 4132) {
                Integer onlineStatus = data.getOnlineStatus();
                model = viewModel;
                if (onlineStatus != null) {
                    Integer currentStatus = data.getOnlineStatus();
                    // Any status other than 0 counts as online, so 1 gives true and 0 gives false;
                    // a missing status leaves peerOnline unchanged.
                    model.peerOnline = currentStatus == null || currentStatus.intValue() != 0;
                }
                if (data.getRetrySec() > 0) {
                    // Converts seconds to milliseconds in long arithmetic, so retrySec 3 waits
                    // 3000 ms.
                    long delayMillis = data.getRetrySec() * 1000L;
                    savedViewModel = model;
                    // The original call mode, source and extra are kept for the retry; only the
                    // call scene is read again after the delay.
                    retryMode = savedMode = this.callMode;
                    retrySource = savedSource = source;
                    retryExtra = savedExtra = this.extra;
                    retryTarget = savedTargetId = target;
                    label = 2;
                    if (DelayKt.delay(delayMillis, this) == suspended) {
                        return suspended;
                    }
                    break retry;
                }
            }
            EventBus bus = EventBus.instance;
            EventBus.post(new CallResultEvent(data));
            return Unit.INSTANCE;
        }
        // The retry takes the scene currently stored on the view model, not the one this attempt
        // used.
        PageSource currentScene = model.getCallExtraInfo().getCallScene();
        // The skip flag cancels exactly one pending retry and is cleared, so later retries run
        // again.
        if (model.getSkipCallRequest()) {
            model.setSkipCallRequest(false);
        } else {
            // Each retry is a new coroutine with no completion, so this one finishes here; the
            // chain stops once a response no longer asks for a retry.
            BuildersKt.launch(ViewModelKt.getViewModelScope(model), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                    new CallRetryCoroutine(retryTarget, retryMode, retrySource, false, retryExtra, currentScene, model, null));
        }
        return Unit.INSTANCE;
    }
}
