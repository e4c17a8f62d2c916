/*
 * Coroutine body that tells an AvatarThumbAdapter to redraw one item picked at random. It never
 * suspends, so the work completes in a single invokeSuspend call.
 */
package app.live.stage;

import app.ui.adapter.AvatarThumbAdapter;

import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.ranges.RangesKt;
import kotlin.random.Random;

public final class AdapterNotifyCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AvatarThumbAdapter adapter;

    public AdapterNotifyCoroutine(AvatarThumbAdapter adapter, Continuation<? super AdapterNotifyCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.adapter = adapter;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // create copies the adapter into a fresh instance bound to the new continuation, so each
        // launch runs with its own instance.
        return new AdapterNotifyCoroutine(this.adapter, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object cont) {
        return ((AdapterNotifyCoroutine) create((CoroutineScope) scope, (Continuation) cont)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        AvatarThumbAdapter adapter = this.adapter;
        // The index is drawn uniformly from 0 until getItemCount, so with 4 items it is one of 0
        // to 3. With 0 items the range is empty, and Kotlin's random throws on an empty range.
        adapter.notifyItemChanged(RangesKt.random(RangesKt.until(0, adapter.getItemCount()), Random.Default));
        return Unit.INSTANCE;
    }
}
