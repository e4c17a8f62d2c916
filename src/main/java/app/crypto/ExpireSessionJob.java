package app.crypto;

import gFD.ResultKt;
import gFD.Unit;

import gSL.Continuation;

import gVS.CoroutineSingletons;

import gYv.SuspendLambda;

import hWJ.CoroutineScope;

import hiw.Function2;

import app.text.AppHelper;

// Waits for the session's lifetime, then clears the current session.
public final class ExpireSessionJob extends SuspendLambda implements Function2 {
    public h7w.is_2 delayJob;
    public int step;
    public final CachedKey session;

    public ExpireSessionJob(CachedKey cachedKey, Continuation<? super ExpireSessionJob> completion) {
        super(2, (Continuation) completion);
        this.session = cachedKey;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new ExpireSessionJob(this.session, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((ExpireSessionJob) (Object) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object COROUTINE_SUSPENDED = CoroutineSingletons.COROUTINE_SUSPENDED;
        int i = this.step;
        h7w.iZ heldMutex;
        locked: {
            if (i != 0) {
                if (i != 1) {
                    if (i != 2) {
                        throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
                    }
                    heldMutex = this.delayJob;
                    ResultKt.throwOnFailure(result);
                    break locked;
                }
                ResultKt.throwOnFailure(result);
            } else {
                ResultKt.throwOnFailure(result);
                long ttl = this.session.ttl;
                this.step = 1;
                if (hWJ.br8.c1(ttl, this) == COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED;
                }
            }
            h7w.is_2 mutex = RsaKeyManager.mutex;
            this.delayJob = mutex;
            this.step = 2;
            if (mutex.iZ(null, this) == COROUTINE_SUSPENDED) {
                return COROUTINE_SUSPENDED;
            }
            heldMutex = mutex;
        }
        try {
            RsaKeyManager.currentSession = null;
            Unit unit = Unit.INSTANCE;
        } finally {
            heldMutex.c3(null);
        }
        return Unit.INSTANCE;
    }
}
