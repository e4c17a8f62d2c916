/*
 * Flow collector that reports a user-login event whenever the collected status is LOGINED. emit
 * hands each value to handleStatus, which logs the status and ignores every other one. For LOGINED
 * it sends an EVENT_TYPE_USER_LOGIN event through the LoginEventSource, which may suspend. The
 * outcome is logged: a success with its response, and a failure with its error unless the failure
 * is a cancellation.
 */
package app.call10;

import app.audio2.Logger;

import app.jsbridge.commands.BridgeLogHelper;

import app.login.event.LoginEventSource;

import app.placeholder.EventHolder;
import app.rpc.event.EventResponse;
import app.rpc.event.EventType;

import app.result.Failure;
import app.result.Result2;
import app.result.Success;

import app.text.AppHelper;

import com.netease.nimlib.sdk.StatusCode;

import kotlin.Unit;

import java.util.concurrent.CancellationException;

import kotlinx.coroutines.flow.FlowCollector;
import kotlin.ResultKt;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StatusFlowCollector<T> implements FlowCollector {

    public final LoginEventSource flowSource;

    // constructor
    public StatusFlowCollector(LoginEventSource source) {
        this.flowSource = source;
    }

    @Override
    public final Object emit(Object value, kotlin.coroutines.Continuation completion) {
        return this.handleStatus((StatusCode) value, completion);
    }

    public final Object handleStatus(
            StatusCode statusCode,
            kotlin.coroutines.Continuation<? super Unit> continuation) {
        // Continuation that re-enters handleStatus when the login report resumes
        final class HandleStatusContinuation extends ContinuationImpl {
            public int label;
            public Object result;

            public HandleStatusContinuation(kotlin.coroutines.Continuation completion) {
                super(completion);
            }

            @Override
            public final Object invokeSuspend(Object result) {
                this.result = result;
                label |= 0x80000000;
                return StatusFlowCollector.this.handleStatus(null, this);
            }
        }
        HandleStatusContinuation continuation2;
        reuse: {
            // A continuation is reused only if it is this class and carries the marker, which
            // means handleStatus is being resumed. A fresh call from emit wraps the caller's
            // continuation in a new instance.
            if (HandleStatusContinuation.class.isInstance(continuation)) {
                continuation2 = (HandleStatusContinuation) (Object) continuation;
                int flags = continuation2.label;
                if ((flags & 0x80000000) != 0) {
                    // Subtracting Integer.MIN_VALUE clears the marker: a stored 0x80000001 becomes
                    // 1, the state after sendLoginEvent.
                    continuation2.label = flags - Integer.MIN_VALUE;
                    break reuse;
                }
            }
            continuation2 = new HandleStatusContinuation(continuation);
        }

        Object result = continuation2.result;
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;

        int state = continuation2.label;
        if (state != 0) {
            if (state != 1) {
                throw new IllegalStateException(
                        AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
            }
            ResultKt.throwOnFailure(result);
        } else {
            ResultKt.throwOnFailure(result);

            Logger logger = Logger.INSTANCE;
            Logger.info(AppHelper.removeMarkers("Nim(Sta)te"),
                    AppHelper.removeMarkers("onl(ine) st*atu+s ") + statusCode);

            // Only LOGINED leads to a report; every other status ends here after being logged.
            if (statusCode != StatusCode.LOGINED) {
                return Unit.INSTANCE;
            }

            EventHolder eventHolder = new EventHolder(EventType.EVENT_TYPE_USER_LOGIN, null);
            // Label 1 is set before the call, so a suspended send resumes at the result handling
            // instead of logging the status again.
            continuation2.label = 1;

            result = this.flowSource.sendLoginEvent(eventHolder, continuation2);
            if (result == coroutineSuspended) {
                return coroutineSuspended;
            }
        }

        Result2 eventResult = (Result2) result;

        if (eventResult instanceof Success) {
            EventResponse response = (EventResponse) ((Success) eventResult).value;
            Logger.INSTANCE.d(AppHelper.removeMarkers("Nim(Rep)ort"),
                    AppHelper.removeMarkers("eve(nt )suc*ces+s ") + response);
        }

        if (eventResult instanceof Failure) {
            Throwable throwable = ((Failure) eventResult).error;

            // Cancellations are treated as a normal stop rather than an error, so they are not
            // logged.
            if (!(throwable instanceof CancellationException)) {
                Logger logger = Logger.INSTANCE;
                String tag = AppHelper.removeMarkers("Nim(Rep)ort");
                BridgeLogHelper.logError("eve(nt )fai*lur+e ", new StringBuilder(), throwable, logger, tag);
            }
        }

        return Unit.INSTANCE;
    }
}
