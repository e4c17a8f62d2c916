/*
 * Runs BaseModule.detectIssue for one DetectIssue inside a coroutine and hands the resulting
 * DetectIssueStatus to an optional callback. TaskRunnable launches it on the default dispatcher,
 * and invoke makes a fresh copy through create and starts it. invokeSuspend is a two-state
 * machine: state 0 starts detectIssue, and state 1 takes its result after a suspension. Both paths
 * end at the callback step, which builds a status from the request when detectIssue yields null.
 */
package app.gartatia.init;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import app.module.BaseModule;
import app.detect.DetectIssue;
import app.detect.DetectIssueStatus;
import app.text.AppHelper;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class LoadContinuation extends SuspendLambda implements Function2<Object, Object, Object> {

    public int state;

    public final BaseModule source;
    public final DetectIssue request;

    public final Function1<DetectIssueStatus, Unit> callback;

    public LoadContinuation(
            BaseModule source,
            DetectIssue request,
            Function1 callback,
            Continuation continuation
    ) {

        super(2, continuation);

        this.source = source;
        this.request = request;
        this.callback = callback;

    }

    @Override
    public final Continuation<Unit> create(
            Object value,
            Continuation<?> completion
    ) {

        Continuation<Unit> cont =
                (Continuation<Unit>) (Continuation) new LoadContinuation(
                        source,
                        request,
                        callback,
                        completion
                );

        return cont;

    }

    @Override
    public final Object invoke(
            Object p1,
            Object p2
    ) {

        CoroutineScope scope = (CoroutineScope) p1;
        Continuation<?> completion = (Continuation<?>) p2;

        // Each invocation works on a new instance, so its state field starts at 0 and is not
        // shared with this one.
        return ((LoadContinuation) (Object) create(scope, completion)).invokeSuspend(Unit.INSTANCE);

    }

    @Override
    public final Object invokeSuspend(Object result) {

        CoroutineSingletons suspended =
                CoroutineSingletons.COROUTINE_SUSPENDED;

        switch (state) {

            case 0: {

                ResultKt.throwOnFailure(result);

                // Set before the call so that, if detectIssue suspends and this continuation is
                // later resumed, execution continues in case 1.
                state = 1;

                Object status = source.detectIssue(request, this);

                if (status == suspended) return suspended;

                result = status;

                break;

            }

            case 1: {

                // On resumption the result is detectIssue's value, or a failure that
                // throwOnFailure rethrows here.
                ResultKt.throwOnFailure(result);

                break;

            }

            default:
                throw new IllegalStateException(
                        AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne")
                );

        }

        DetectIssueStatus status =
                (DetectIssueStatus) result;

        Function1<DetectIssueStatus, Unit> cb =
                callback;

        if (cb != null) {

            // A null status still reaches the callback, as a new DetectIssueStatus for the
            // request; with no callback the status is dropped.
            if (status == null) {

                status =
                        new DetectIssueStatus(
                                request
                        );

            }

            cb.invoke(status);

        }

        return Unit.INSTANCE;

    }

}
