/*
 * Coroutine body that calls RsaKeyManager.getSession once and discards the result, so running it
 * creates a current session and its expiry job if none exists yet. label 0 makes the call. If
 * getSession suspends, label 1 means the next invokeSuspend only checks the result for failure and
 * then finishes with Unit.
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

public final class WarmupJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public int label;

    // Always throws; instances come from the two-argument constructor.
    public WarmupJob() {
        super(0);
        throw null;
    }

    public WarmupJob(int arity, Continuation completion) {
        super(arity, completion);
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        // Arity 2 matches the Function2 shape; value is ignored because the body uses no receiver.
        return (Continuation<Unit>) (Continuation) new WarmupJob(2, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((WarmupJob) (Object) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object COROUTINE_SUSPENDED = CoroutineSingletons.COROUTINE_SUSPENDED;
        int i = this.label;
        if (i == 0) {
            ResultKt.throwOnFailure(result);
            RsaKeyManager rsaKeyManager = RsaKeyManager.INSTANCE;
            this.label = 1;
            // The session is compared only with COROUTINE_SUSPENDED; otherwise it is dropped,
            // because the call is made for its side effect on currentSession.
            Object session = RsaKeyManager.getSession(rsaKeyManager, this);
            if (session == COROUTINE_SUSPENDED) {
                return COROUTINE_SUSPENDED;
            }
        } else {
            if (i != 1) {
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
            }
            ResultKt.throwOnFailure(result);
        }
        return Unit.INSTANCE;
    }
}
