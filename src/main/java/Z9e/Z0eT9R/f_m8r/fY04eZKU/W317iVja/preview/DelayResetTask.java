/*
 * A coroutine body that waits for a fixed delay and then sets the owner's isFirstEnter to false.
 * It runs as a small state machine. create builds a fresh copy bound to the same owner, and invoke
 * runs that copy from label 0. invokeSuspend records label 1 before it calls delay, so a resumed
 * call skips straight to clearing the flag.
 */
package Z9e.Z0eT9R.f_m8r.fY04eZKU.W317iVja.preview;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.DelayKt;

import kotlin.jvm.functions.Function2;

import app.text.AppHelper;

public final class DelayResetTask extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * The resume point. It is 0 before the delay is requested and 1 afterwards; any other value is
     * rejected in invokeSuspend.
     */
    public int state;
    public final UserProfileActivity owner;

    public DelayResetTask(UserProfileActivity owner, Continuation<? super DelayResetTask> completion) {
        super(2, (Continuation) completion);
        this.owner = owner;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new DelayResetTask(owner, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((DelayResetTask) (Object) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        int label = this.state;
        if (label == 0) {
            ResultKt.throwOnFailure(result);
            // This is set before delay so that, if delay suspends, the resumed call enters the
            // label 1 branch rather than starting a second delay.
            this.state = 1;
            // waits one second before clearing the flag
            if (DelayKt.delay(1000L, this) == coroutineSingletons) {
                return coroutineSingletons;
            }
        } else {
            if (label != 1) {
                // A label other than 0 or 1 throws here, and owner is left untouched.
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
            }
            ResultKt.throwOnFailure(result);
        }
        // This is reached when delay returns at once and also on resumption after it. A failed
        // result has already been rethrown by throwOnFailure, so a failed or cancelled delay
        // leaves the flag set.
        this.owner.isFirstEnter = false;
        return Unit.INSTANCE;
    }
}
