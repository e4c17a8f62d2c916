/*
 * Coroutine body that StageLoopCoroutine runs through withContext on the main dispatcher. It picks
 * an index in 0 until getItemCount() and calls notifyItemChanged for that index. It has no
 * suspension point, so it finishes within a single invokeSuspend call.
 */
package app.live.stage;

import app.ui.adapter.AvatarThumbAdapter;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.random.Random;
import kotlin.random.RandomKt;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;
import kotlinx.coroutines.CoroutineScope;

// Redraws one randomly chosen item of the adapter.
public final class AdapterRefreshCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AvatarThumbAdapter adapter;

    public AdapterRefreshCoroutine(AvatarThumbAdapter adapter, Continuation<? super AdapterRefreshCoroutine> completion) {
        super(2, (Continuation) completion);
        this.adapter = adapter;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new AdapterRefreshCoroutine(this.adapter, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((AdapterRefreshCoroutine) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows any failure result passed in before touching the adapter.
        ResultKt.throwOnFailure(obj);
        AvatarThumbAdapter homeAdapter = this.adapter;

        int itemCount = homeAdapter.getItemCount();
        // until gives the half-open range 0..itemCount-1, so with 5 items the index is 0 to 4. An
        // empty adapter gives an empty range, which RandomKt.nextInt rejects with an exception, so
        // StageLoopCoroutine checks urls before launching this.
        IntRange intRange = RangesKt.until(0, itemCount);

        int itemIndex = RandomKt.nextInt(Random.Default, intRange);

        homeAdapter.notifyItemChanged(itemIndex);
        return Unit.INSTANCE;
    }
}
