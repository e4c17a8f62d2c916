/*
 * Suspend lambda written out as a state machine: invokeSuspend is re-entered after each
 * suspension, and label tells it where to resume. Label 0 is the first run, 1 resumes after a
 * random 2–3 s delay, and 2 resumes after the main-thread AdapterRefreshCoroutine finishes. Each
 * pass refreshes one random item when urls is non-empty, then sleeps again.
 */
package app.live.stage;

import app.ui.adapter.AvatarThumbAdapter;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.random.Random;
import kotlin.random.RandomKt;
import kotlin.ranges.LongRange;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.DelayKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.MainCoroutineDispatcher;

import app.text.AppHelper;

// Endless loop: every two to three seconds, refreshes a random item on the main thread.
public final class StageLoopCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Resume point for invokeSuspend. Any value other than 0, 1 or 2 means an invalid resume, and
     * the machine throws.
     */
    public int label;
    public final AvatarThumbAdapter adapter;

    public StageLoopCoroutine(AvatarThumbAdapter adapter, Continuation<? super StageLoopCoroutine> completion) {
        super(2, (Continuation) completion);
        this.adapter = adapter;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new StageLoopCoroutine(this.adapter, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((StageLoopCoroutine) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        switch (this.label) {
            case 0:
            // Label 2 shares the entry path with label 0, so after a refresh completes
            // asynchronously, a fresh delay starts before the loop body runs again.
            case 2:
                ResultKt.throwOnFailure(obj);
                // LongRange includes both ends, so the pause is any whole millisecond count from
                // 2000 to 3000.
                LongRange delayRange = new LongRange(2000L, 3000L);
                long longValue = RandomKt.nextLong(Random.Default, delayRange);
                this.label = 1;
                // When delay returns COROUTINE_SUSPENDED, that marker is returned and the
                // dispatcher later re-enters with label 1. Otherwise execution falls straight
                // through to the loop.
                if (DelayKt.delay(longValue, this) == coroutineSingletons) {
                    return coroutineSingletons;
                }
                break;
            case 1:
                ResultKt.throwOnFailure(obj);
                break;
            default:
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }
        long longValue2;
        do {
            // An empty urls list skips the refresh but still waits, so the loop keeps idling
            // instead of handing AdapterRefreshCoroutine an empty range.
            if (this.adapter.urls.size() > 0) {
                MainCoroutineDispatcher mainDispatcher = Dispatchers.getMain();
                AdapterRefreshCoroutine adapterRefreshCoroutine = new AdapterRefreshCoroutine(this.adapter, null);
                // label is set before withContext so that, if it suspends, the resume lands in
                // case 2.
                this.label = 2;
                if (BuildersKt.withContext(mainDispatcher, adapterRefreshCoroutine, this) == coroutineSingletons) {
                    return coroutineSingletons;
                }
            }
            LongRange delayRange2 = new LongRange(2000L, 3000L);
            longValue2 = RandomKt.nextLong(Random.Default, delayRange2);
            this.label = 1;
        } while (DelayKt.delay(longValue2, this) != coroutineSingletons);
        return coroutineSingletons;
    }
}
