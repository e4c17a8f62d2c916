/*
 * A coroutine body that waits for a batch of deferred address lookups and then counts down a
 * latch, which releases anything waiting on it. invoke builds a fresh instance through create and
 * runs it. invokeSuspend is a two-state machine: state 0 starts awaitAll and may suspend, and
 * state 1 continues after resumption. The latch is released only on the normal path. An exception
 * from awaitAll, or a failed resume result, leaves the count unchanged.
 */
package app.dns2;

import app.text.AppHelper;

import kotlinx.coroutines.AwaitKt;

import java.net.InetAddress;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Deferred;

public final class ResolveBatchWorker extends SuspendLambda implements Function2<Object, Object, Object> {
    public final CountDownLatch latch;
    public final List<Deferred<Result<List<InetAddress>>>> lookups;
    /**
     * Resume state: 0 on first entry, and 1 once awaitAll has been started.
     */
    public int step;

    public ResolveBatchWorker(List<? extends Deferred<? extends Result<? extends List<? extends InetAddress>>>> list, CountDownLatch countDownLatch, Continuation<? super ResolveBatchWorker> continuation2) {
        super(2, (Continuation) continuation2);
        this.lookups = (List<Deferred<Result<List<InetAddress>>>>) (List) list;
        this.latch = countDownLatch;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        CountDownLatch countDownLatch = this.latch;
        return (Continuation<Unit>) (Continuation) new ResolveBatchWorker(this.lookups, countDownLatch, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ResolveBatchWorker) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    // Awaits all lookups, then releases the latch
    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        int i = this.step;
        if (i == 0) {
            ResultKt.throwOnFailure(obj);
            List<Deferred<Result<List<InetAddress>>>> list = this.lookups;
            // step is set before awaitAll, so a later resume takes the state-1 branch instead of
            // awaiting again.
            this.step = 1;
            if (AwaitKt.awaitAll(list, this) == coroutineSingletons) {
                return coroutineSingletons;
            }
        } else {
            // Any other state means the body was resumed without a matching start, so it is
            // rejected with IllegalStateException.
            if (i != 1) {
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
            }
            ResultKt.throwOnFailure(obj);
        }
        CountDownLatch countDownLatch = this.latch;
        // Reached once per run, after every lookup has completed, whether awaitAll returned
        // directly or the coroutine was resumed.
        countDownLatch.countDown();
        return Unit.INSTANCE;
    }
}
