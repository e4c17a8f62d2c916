/*
 * Coroutine body that awaits TimeSync.syncServerTime once and then ends with Unit. The stage field
 * records the resume point: 0 before the call and 1 after it. Any other value throws
 * IllegalStateException with a marker-stripped message.
 */
package app.shim;

import app.text.AppHelper;

import app.upload3.TimeSync;

import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class DelayTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public int stage;

    // Not meant to be called; always throws.
    public DelayTask() {
        super(0);
        throw null;
    }

    public DelayTask(int arity, Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new DelayTask(2, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((DelayTask) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object obj2 = CoroutineSingletons.COROUTINE_SUSPENDED;
        switch (this.stage) {
            case 0:
                ResultKt.throwOnFailure(obj);
                TimeSync timeSync = TimeSync.INSTANCE;
                // stage is set before the call so that, if it suspends, the resumed invokeSuspend
                // lands in case 1 instead of starting the sync again.
                this.stage = 1;
                // A COROUTINE_SUSPENDED return is passed up to the caller. Any other value means
                // the sync finished inline, and control falls through to return Unit.
                if (timeSync.syncServerTime(this) == obj2) {
                    return obj2;
                }
                break;
            case 1:
                // On resume, obj carries the outcome of the sync. A failure is rethrown here, so
                // the coroutine ends with that exception rather than Unit.
                ResultKt.throwOnFailure(obj);
                break;
            default:
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }
        return Unit.INSTANCE;
    }
}
