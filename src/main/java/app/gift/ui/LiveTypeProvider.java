/*
 * Flow builder body that emits one value: the live mode of the room info currently held by the
 * room view model, or null when no room info is set. create stores the receiving FlowCollector in
 * flowCollector, and invokeSuspend reads it back on its first run. Label 0 does the emit, and
 * label 1 only finishes after a suspended emit resumes.
 */
package app.gift.ui;

import app.live.model.LiveType;

import app.viewmodel.LiveRoomViewModel;

import com.alnera.video.vibe.live.liveroom.data.LiveRoomInfo;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.flow.FlowCollector;
import app.text.StringDecoder;

public final class LiveTypeProvider extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Receiving collector, set by create before invokeSuspend runs; it is kept as Object and cast
     * back when used.
     */
    private Object flowCollector;
    public int label;
    public final FetchResult viewModel;

    public LiveTypeProvider(FetchResult fetchResult, Continuation<? super LiveTypeProvider> continuation) {
        super(2, (Continuation) continuation);
        viewModel = fetchResult;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        LiveTypeProvider liveTypeProvider = new LiveTypeProvider(viewModel, (Continuation) continuation);
        liveTypeProvider.flowCollector = obj;
        return (Continuation<Unit>) (Continuation) liveTypeProvider;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((LiveTypeProvider) (Object) create((FlowCollector) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        int i = this.label;
        if (i != 0) {
            if (i != 1) {
                throw new IllegalStateException(StringDecoder.AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
            }
            ResultKt.throwOnFailure(obj);
        } else {
            ResultKt.throwOnFailure(obj);
            FlowCollector flowCollector = (FlowCollector) this.flowCollector;
            LiveRoomViewModel liveRoomViewModel = viewModel.roomViewModel;
            if (liveRoomViewModel == null) {
                liveRoomViewModel = null;
            }
            // getValue reads only the current snapshot, so each collection emits exactly one
            // value, and later room info changes are not seen here.
            LiveRoomInfo value = liveRoomViewModel.getRoomInfo().getValue();
            LiveType liveMode = value != null ? value.getLiveMode() : null;
            // label is set to 1 before emitting, so a resumption after suspension returns Unit
            // without emitting again.
            this.label = 1;
            if (flowCollector.emit(liveMode, this) == coroutineSingletons) {
                return coroutineSingletons;
            }
        }
        return Unit.INSTANCE;
    }
}
