/*
 * Suspending job that sleeps for one session's ttl and then clears RsaKeyManager.currentSession
 * while holding RsaKeyManager.mutex. step records where to resume: 0 starts the delay, 1 means the
 * delay has finished and the lock comes next, and 2 means the lock was granted after a suspension.
 * getSession creates sessions under the same mutex, so the clear cannot interleave with a session
 * being built.
 */
package app.crypto;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.functions.Function2;

import app.text.AppHelper;
import kotlinx.coroutines.DelayKt;
import kotlinx.coroutines.sync.Mutex;

// Waits for the session's lifetime, then clears the current session.
public final class ExpireSessionJob extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Keeps the mutex across the step-2 suspension so the resumed call can release the same lock
     * it waited for.
     */
    public Mutex delayJob;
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
        Mutex heldMutex;
        locked: {
            if (i != 0) {
                if (i != 1) {
                    if (i != 2) {
                        // Any other step value means invokeSuspend was entered in a state this job
                        // never sets.
                        throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
                    }
                    heldMutex = this.delayJob;
                    ResultKt.throwOnFailure(result);
                    break locked;
                }
                ResultKt.throwOnFailure(result);
            } else {
                ResultKt.throwOnFailure(result);
                long ttl = this.session.getTtl();
                this.step = 1;
                // When delay parks, it returns COROUTINE_SUSPENDED and the job re-enters with step
                // 1, which falls through to the lock below.
                if (DelayKt.delay(ttl, this) == COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED;
                }
            }
            Mutex mutex = RsaKeyManager.mutex;
            this.delayJob = mutex;
            this.step = 2;
            if (mutex.lock(null, this) == COROUTINE_SUSPENDED) {
                return COROUTINE_SUSPENDED;
            }
            heldMutex = mutex;
        }
        try {
            RsaKeyManager.currentSession = null;
            Unit unit = Unit.INSTANCE;
        } finally {
            // The unlock sits in finally, so the mutex is released even if the write throws;
            // otherwise getSession would wait forever.
            heldMutex.unlock(null);
        }
        return Unit.INSTANCE;
    }
}
