/*
 * Suspend lambda that waits a fixed time, then runs a wrapped block on its scope if that scope is
 * still active. Label 0 starts the delay, label 1 resumes after it and calls the block, label 2
 * resumes after the block suspended; each finished path returns Unit. The wait is the timeout
 * converted to milliseconds, so a timeout of 2 with TimeUnit.SECONDS waits 2000 ms.
 */
package app.coroutine4;

import app.text.AppHelper;

import java.util.concurrent.TimeUnit;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.DelayKt;

public final class DelayedBlock extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Function2 block;

    private Object scope;

    public int label;

    public final long timeout;

    public final TimeUnit unit;

    public DelayedBlock(TimeUnit unit, long timeout, Function2 block, Continuation completion) {
        super(2, completion);
        this.unit = unit;
        this.timeout = timeout;
        this.block = block;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        DelayedBlock delayedBlock = new DelayedBlock(unit, timeout, block, completion);
        delayedBlock.scope = value;
        return (Continuation<Unit>) (Continuation) delayedBlock;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((DelayedBlock) (Object) create(p1, (Continuation<?>) ((Continuation) p2))).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        CoroutineScope scope;
        switch (this.label) {
        case 0:
            ResultKt.throwOnFailure(result);
            scope = (CoroutineScope) this.scope;
            // Kept in the field because locals are lost when invokeSuspend returns suspended and
            // is entered again at case 1.
            this.scope = scope;
            this.label = 1;
            // TimeUnit.toMillis saturates at Long.MAX_VALUE instead of overflowing for very large
            // timeouts.
            if (DelayKt.delay(unit.toMillis(timeout), this) == suspended) {
                return suspended;
            }
            // falls through: the delay finished without suspending
        case 1:
            scope = (CoroutineScope) this.scope;
            ResultKt.throwOnFailure(result);
            // If the scope was cancelled during the wait, the block is skipped and Unit returned.
            if (CoroutineScopeKt.isActive(scope)) {
                // Cleared before the hand-off, since the field is not read again once the block
                // has been called.
                this.scope = null;
                this.label = 2;
                if (block.invoke(scope, this) == suspended) {
                    return suspended;
                }
            }
            return Unit.INSTANCE;
        case 2:
            ResultKt.throwOnFailure(result);
            return Unit.INSTANCE;
        }
        // Reached only for a label outside 0 to 2.
        throw new IllegalStateException(
                AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
    }
}
