/*
 * Coroutine body that collects the view model's pages flow into a RoomInfoCollector, so each
 * emitted room info updates the melraRaEnabled and currentRole state flows. create makes a copy
 * holding the same FetchResult, and invoke builds that copy and starts it. invokeSuspend is a
 * two-state machine: label 0 starts the collection, and label 1 only finishes after a suspended
 * collection resumes.
 */
package app.gift.ui;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.Flow;
import app.text.StringDecoder;

public final class LiveRoomCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    public int label;
    public final FetchResult viewModel;

    public LiveRoomCollector(FetchResult fetchResult, Continuation<? super LiveRoomCollector> continuation) {
        super(2, (Continuation) continuation);
        viewModel = fetchResult;
    }

    @Override
    public final Continuation<Unit> create(Object o, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new LiveRoomCollector(viewModel, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        return ((LiveRoomCollector) (Object) create((CoroutineScope) o, (Continuation) o1)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object o) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        int label = this.label;
        // Any label other than 0 or 1 means the continuation was resumed in an unexpected state,
        // so it throws IllegalStateException.
        if (label != 0) {
            if (label != 1) {
                throw new IllegalStateException(
                        StringDecoder.AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
            }
            ResultKt.throwOnFailure(o);
        } else {
            ResultKt.throwOnFailure(o);
            FetchResult viewModel = this.viewModel;
            Flow pages = viewModel.pages;
            RoomInfoCollector collector = new RoomInfoCollector<>(viewModel);
            // Setting label to 1 before collect means that a resumption after suspension skips
            // straight to returning Unit instead of starting a second collection.
            this.label = 1;
            if (pages.collect(collector, this) == coroutineSingletons) {
                return coroutineSingletons;
            }
        }
        return Unit.INSTANCE;
    }
}
