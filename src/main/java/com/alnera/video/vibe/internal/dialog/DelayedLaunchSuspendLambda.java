package com.alnera.video.vibe.internal.dialog;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.DelayKt;
import app.text.StringDecoder;

/**
 * ReportDialog's delayed show, launched by CallViewModel2 after a counted hang-up: it waits
 * SHOW_DELAY_MS, so the call screen has closed and the next activity is in front, then shows the
 * rating dialog on the main thread if the end-chat count has reached its threshold
 * (ReportDialog.showIfReached). Label 0 means not started, 1 resumed after the delay and 2
 * resumed after the main-thread show.
 */
public final class DelayedLaunchSuspendLambda extends SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    /** Wait after the hang-up before the dialog may show, in milliseconds. */
    public static final long SHOW_DELAY_MS = 1000L;

    public int label;

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation2) {
        return (Continuation<Unit>) (Continuation) new DelayedLaunchSuspendLambda(2, continuation2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((DelayedLaunchSuspendLambda) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        int label$ = label;
        if (label$ == 0) {
            ResultKt.throwOnFailure(obj);
            label = 1;
            if (DelayKt.delay(SHOW_DELAY_MS, this) == coroutineSingletons) {
                return coroutineSingletons;
            }
        } else if (label$ == 1) {
            ResultKt.throwOnFailure(obj);
        } else if (label$ == 2) {
            ResultKt.throwOnFailure(obj);
            return Unit.INSTANCE;
        } else {
            throw new IllegalStateException(StringDecoder.AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }
        label = 2;
        if (BuildersKt.withContext(Dispatchers.getMain(), new ShowStep(null), this) == coroutineSingletons) {
            return coroutineSingletons;
        }
        return Unit.INSTANCE;
    }

    /**
     * Arity 2 matches Function2, which takes the scope and the continuation.
     */
    public DelayedLaunchSuspendLambda(int arity, Continuation continuation2) {
        super(arity, continuation2);
    }

    /** The main-thread step: ReportDialog.showIfReached, whose result it hands back. */
    static final class ShowStep extends SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
        ShowStep(Continuation continuation2) {
            super(2, continuation2);
        }

        @Override
        public final Continuation<Unit> create(Object obj, Continuation<?> continuation2) {
            return (Continuation<Unit>) (Continuation) new ShowStep(continuation2);
        }

        @Override
        public final Object invoke(Object obj, Object obj2) {
            return ((ShowStep) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
        }

        @Override
        public final Object invokeSuspend(Object obj) {
            ResultKt.throwOnFailure(obj);
            return ReportDialog.INSTANCE.showIfReached();
        }
    }
}
