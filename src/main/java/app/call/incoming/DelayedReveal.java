/*
 * Coroutine body that waits 3.5 seconds, then switches to the main dispatcher to run
 * RevealViewTask, which shows the preview fragment's hang-up button. It is a state machine with
 * two suspension points. Label 0 starts the delay, label 1 resumes after it and launches the
 * main-thread step, and label 2 resumes after that step and finishes.
 */
package app.call.incoming;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.DelayKt;
import kotlinx.coroutines.MainCoroutineDispatcher;
import kotlinx.coroutines.BuildersKt;

import kotlin.jvm.functions.Function2;

import app.text.AppHelper;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.internal.MainDispatcherLoader;
import kotlinx.coroutines.scheduling.DefaultScheduler;

public final class DelayedReveal extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Resume point of the state machine: 0 before the delay, 1 after it, 2 after the main-thread
     * step.
     */
    public int label;
    public final CallPreviewFragment $this_setupHangupButtonTracking;

    public DelayedReveal(CallPreviewFragment callPreviewFragment, Continuation<? super DelayedReveal> continuation) {
        super(2, (Continuation) continuation);
        this.$this_setupHangupButtonTracking = callPreviewFragment;
    }

    /**
     * Builds a fresh instance for each launch so the label starts at 0; the scope argument is not
     * kept.
     */
    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new DelayedReveal(this.$this_setupHangupButtonTracking, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((DelayedReveal) (Object) create((CoroutineScope) obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons random = CoroutineSingletons.COROUTINE_SUSPENDED;
        int label = this.label;
        if (label == 0) {
            ResultKt.throwOnFailure(obj);
            this.label = 1;
            // The label is set before suspending so that the resumed call enters the label-1
            // branch; COROUTINE_SUSPENDED is passed back up to the caller.
            if (DelayKt.delay(3500L, this) == random) {
                return random;
            }
        } else if (label == 1) {
            ResultKt.throwOnFailure(obj);
        } else if (label == 2) {
            ResultKt.throwOnFailure(obj);
            return Unit.INSTANCE;
        } else {
            // Any other label means the state machine was resumed in a state it never set.
            throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }
        DefaultScheduler defaultDispatcher = DefaultScheduler.INSTANCE;
        // The view change needs the main thread, so it runs through withContext on the main
        // dispatcher rather than on the caller's dispatcher.
        MainCoroutineDispatcher mainDispatcher = MainDispatcherLoader.dispatcher;
        RevealViewTask revealViewTask = new RevealViewTask(this.$this_setupHangupButtonTracking, null);
        this.label = 2;
        if (BuildersKt.withContext(mainDispatcher, revealViewTask, this) == random) {
            return random;
        }
        return Unit.INSTANCE;
    }
}
