/*
 * Suspendable wrapper that runs AccountMessageQuery under a 2000 ms limit and passes on the list
 * it returns. It works in two steps on state: step 0 starts withTimeoutOrNull and returns
 * COROUTINE_SUSPENDED if that call suspends; step 1 takes the resumed value. Both paths go through
 * the same null check, so a timeout reaches the caller as an empty list, just as a failed query
 * does through AccountMessageQuery's own fallback.
 */
package app.im.filter;

import app.text.AppHelper;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.TimeoutKt;

import kotlin.jvm.functions.Function2;

import java.util.ArrayList;
import java.util.List;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;

/**
 * Runs AccountMessageQuery with 2000 ms passed to TimeoutKt.withTimeoutOrNull. It never returns null.
 */
public final class TimedMessageQuery extends SuspendLambda implements Function2<Object, Object, Object> {

    /**
     * Resume point: 0 before withTimeoutOrNull, 1 after it; other values throw.
     */
    public int state;

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new TimedMessageQuery(2, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((TimedMessageQuery) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        int i = this.state;
        if (i != 0) {
            if (i != 1) {
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
            }
            ResultKt.throwOnFailure(obj);
        } else {
            ResultKt.throwOnFailure(obj);
            // Built without a continuation; invoke then gets a fresh copy from create, as its
            // shown invoke method does.
            AccountMessageQuery accountMessageQuery = new AccountMessageQuery(2, null);
            // Set before the call so the resumed value is handled in step 1 and the query does not
            // run twice.
            this.state = 1;
            obj = TimeoutKt.withTimeoutOrNull(2000L, accountMessageQuery, this);
            if (obj == coroutineSingletons) {
                return coroutineSingletons;
            }
        }
        // A timed-out query yields null; answer with an empty list instead.
        List list = (List) obj;
        return list == null ? new ArrayList() : list;
    }

    // Unused; always throws.
    public TimedMessageQuery() {
        super(0);
        throw null;
    }

    public TimedMessageQuery(int arity, Continuation continuation) {
        super(arity, continuation);
    }
}
