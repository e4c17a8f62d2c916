/*
 * Turns the first value of a response flow into a Success holding a SwitchState, built from the
 * TranslationFunctionResponse body, plus the response's sequence id and headers. If collecting or
 * converting fails, it returns the error logger's value instead. The class is a Kotlin suspend
 * lambda. create copies it with a new completion, invoke runs that copy, and invokeSuspend uses
 * label 0 to start waiting and label 1 to resume with the value.
 */
package translation;

import app.net3.ApiResponse;

import app.result.Success;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import app.feature2.SwitchSettings;
import app.feature2.TranslationFunctionResponse;

import app.switches.SwitchState;

import app.text.AppHelper;

import app.chat.api.LogUtil;

public final class TranslationClientContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * State machine position. It is switched to 1 before awaiting so the resumed call reads the
     * value.
     */
    public int label;
    /**
     * Flow awaited once per run; shared by copies from create.
     */
    public final Flow $flow;

    public TranslationClientContinuation(Flow flow, Continuation continuation) {
        super(2, continuation);
        this.$flow = flow;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> $completion) {
        // A fresh instance gives each run its own label and completion. The scope argument is not
        // used.
        TranslationClientContinuation continuationObj = new TranslationClientContinuation(this.$flow, $completion);
        return (Continuation<Unit>) (Continuation) continuationObj;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Runs the new copy at once and returns its result or the suspension marker.
        return ((TranslationClientContinuation) (Object) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        Object objObj;
        Exception t;

        Object coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Label 0 starts waiting for the flow's first value, label 1 resumes with it.
        failed:
        {
            switch (this.label) {
                case 0:
                    // A failure passed to the first call is rethrown outside the try and escapes
                    // unlogged.
                    ResultKt.throwOnFailure($result);
                    try {
                        Flow flow = this.$flow;
                        // Set before first, because first can suspend and then resume this object.
                        this.label = 1;
                        objObj = FlowKt.first(flow, this);
                        // Control returns to the caller until first resumes this object through
                        // case 1.
                        if (objObj == coroutine_suspended) {
                            return coroutine_suspended;
                        }
                    } catch (Exception e) {
                        t = e;
                        break failed;
                    }
                    break;
                case 1:
                    try {
                        // A failed resumption, such as an empty flow, is caught into t and logged.
                        ResultKt.throwOnFailure($result);
                    } catch (Exception e) {
                        t = e;
                        break failed;
                    }
                    objObj = $result;
                    break;
                default:
                    // Thrown only for a label the state machine never sets.
                    throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
            }
            try {
                ApiResponse it = (ApiResponse) objObj;
                // A body of another type throws ClassCastException here and goes to the logging
                // path.
                TranslationFunctionResponse it2 = (TranslationFunctionResponse) it.body;
                SwitchSettings settings;
                SwitchSettings settings1;
                SwitchSettings settings2;
                // A missing switch info turns every switch off.
                return new Success<>(new SwitchState((settings = it2.getSwitchInfo()) != null ? settings.getImSwitch() : false, (settings1 = it2.getSwitchInfo()) != null ? settings1.getLiveSwitch() : false, (settings2 = it2.getSwitchInfo()) != null ? settings2.getCallSwitch() : false), it.sequenceId, it.headers);
            } catch (Exception e) {
                t = e;
            }
        }
        String tag = AppHelper.removeMarkers("zyl(-su)spe*nd");
        // All caught exceptions reach this call, and its return value replaces the Success.
        return LogUtil.logError("err(or=", new StringBuilder(), t, tag, t);
    }

}
