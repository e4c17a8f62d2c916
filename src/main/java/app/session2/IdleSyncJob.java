/*
 * Coroutine body that reloads BlockManager's blocked list through loadBlockedList, which may
 * suspend. After the load it notifies BlockManager's observers with the fixed flags false, true,
 * false and true. It has no try/catch, so a failed load is rethrown by throwOnFailure on resume
 * and the notification is skipped.
 */
package app.session2;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import app.text.AppHelper;

public final class IdleSyncJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public int label;

    // Placeholder constructor; always throws.
    public IdleSyncJob() {
        super(0);
        throw null;
    }

    /**
     * Arity 2 matches invoke's two arguments, the scope and the continuation.
     */
    public IdleSyncJob(int arity, Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new IdleSyncJob(2, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((IdleSyncJob) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        int i = this.label;
        if (i == 0) {
            ResultKt.throwOnFailure(obj);
            BlockManager listMode = BlockManager.INSTANCE;
            this.label = 1;
            // Label 1 is set first so that a suspended load resumes in the branch that checks its
            // result.
            if (listMode.loadBlockedList(this) == suspended) {
                return suspended;
            }
        } else if (i != 1) {
            throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        } else {
            ResultKt.throwOnFailure(obj);
        }
        BlockManager listMode2 = BlockManager.INSTANCE;
        listMode2.getClass();
        // Runs only after a successful load, whether the load returned at once or resumed.
        BlockManager.INSTANCE.notifyBlockObservers(false, true, false, true, AppHelper.removeMarkers(""));
        return Unit.INSTANCE;
    }
}
