/*
 * Coroutine body bound to a DialogSession that suspends on DialogSession.showFreeCardOrGreeting
 * and completes with Unit once that call returns. label is 0 before the call and 1 after a resume.
 * create builds a fresh copy bound to the same session, and invoke runs that copy from state 0, so
 * every launch runs its own state machine.
 */
package com.alnera.video.vibe.internal.dialog;

import app.text.AppHelper;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class DialogStepJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final DialogSession host;

    public int label;

    public DialogStepJob(DialogSession host, Continuation<? super DialogStepJob> continuation) {
        super(2, (Continuation) continuation);
        this.host = host;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new DialogStepJob(host, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((DialogStepJob) (Object) create((CoroutineScope) coroutineScope, (Continuation<?>) continuation))
                .invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        switch (label) {
            case 0:
                ResultKt.throwOnFailure(obj);
                label = 1;
                // label is set to 1 first, so if showFreeCardOrGreeting suspends, the resume lands
                // in case 1 and only checks the result for failure. The method's returned value is
                // otherwise ignored.
                obj = DialogSession.showFreeCardOrGreeting(host, this);
                if (obj == coroutineSuspended) {
                    return coroutineSuspended;
                }
                return Unit.INSTANCE;
            case 1:
                ResultKt.throwOnFailure(obj);
                return Unit.INSTANCE;
        }

        // Reached only for a label this body never sets.
        throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
    }
}
