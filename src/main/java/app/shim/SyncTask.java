/*
 * Coroutine body that awaits NimLoginManager.Companion.retryLogin once and then ends with Unit.
 * The stage field records the resume point: 0 before the call and 1 after it. Any other value
 * throws IllegalStateException. Because invoke runs a fresh instance from create, each launch
 * starts at stage 0.
 */
package app.shim;

import app.call12.NimLoginManager;

import app.text.AppHelper;

import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class SyncTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public int stage;

    // Not meant to be called; always throws.
    public SyncTask() {
        super(0);
        throw null;
    }

    public SyncTask(int arity, Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new SyncTask(2, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SyncTask) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object obj2 = CoroutineSingletons.COROUTINE_SUSPENDED;
        switch (this.stage) {
            case 0:
                ResultKt.throwOnFailure(obj);
                NimLoginManager.Companion loginRetryHelper = NimLoginManager.Companion;
                // stage is set before the call, so a suspended retry resumes in case 1 instead of
                // starting another login attempt.
                this.stage = 1;
                // If retryLogin returns COROUTINE_SUSPENDED, that value goes back up to the
                // caller. Any other value means it completed inline.
                if (loginRetryHelper.retryLogin(this) == obj2) {
                    return obj2;
                }
                break;
            case 1:
                // A failed retry comes back as obj on resume and is rethrown here, ending the
                // coroutine with that exception.
                ResultKt.throwOnFailure(obj);
                break;
            default:
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }
        return Unit.INSTANCE;
    }
}
