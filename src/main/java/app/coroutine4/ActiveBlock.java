/*
 * Suspend lambda that runs a wrapped block against the scope it was created with, but only while
 * that scope is still active. invoke makes a fresh instance bound to the scope through create and
 * starts it at label 0. invokeSuspend is a state machine: label 0 checks the scope and calls the
 * block, label 1 resumes after the block suspended, and both paths end with Unit.
 */
package app.coroutine4;

import app.text.AppHelper;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;

public final class ActiveBlock extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Function2 block;

    /**
     * Receiver scope stored by create and read in state 0.
     */
    private Object scope;

    public int label;

    public ActiveBlock(Function2 block, Continuation completion) {
        super(2, completion);
        this.block = block;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        ActiveBlock ActiveBlock = new ActiveBlock(block, completion);
        ActiveBlock.scope = value;
        return (Continuation<Unit>) (Continuation) ActiveBlock;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((ActiveBlock) (Object) create(p1, (Continuation<?>) ((Continuation) p2))).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        switch (this.label) {
        case 0:
            ResultKt.throwOnFailure(result);
            CoroutineScope scope = (CoroutineScope) this.scope;
            if (CoroutineScopeKt.isActive(scope)) {
                // Set before the call so that, if the block suspends, its later resume enters case
                // 1.
                this.label = 1;
                // This lambda is the block's continuation; a suspended block later completes
                // through invokeSuspend with label 1.
                if (block.invoke(scope, this) == suspended) {
                    return suspended;
                }
            }
            // falls through: the block finished without suspending or the scope is no longer active
        case 1:
            ResultKt.throwOnFailure(result);
            return Unit.INSTANCE;
        }
        // Reached only for a label other than 0 or 1.
        throw new IllegalStateException(
                AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
    }
}
