package app.viewmodel;

import app.call.repo.CallApi;
import app.call.repo.CallPanelHolder;
import app.model2.IntimacyDetail;
import app.model2.RelationType;
import app.result.Result2;
import app.text.StringDecoder;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

/**
 * Loads the intimacy with the other user of a private room call (IntimacyView launches it in the
 * view model's scope) and publishes it in the view model's state: the IM intimacy detail, as the
 * chat screen fetches it for the same pair (TimeFlowUpdater). A failed fetch publishes null, which
 * hides the intimacy entrance.
 */
public final class RoomCallLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public int label;
    public final long otherUid;
    public final RankStateViewModel viewModel;

    public RoomCallLoader(long otherUid, RankStateViewModel viewModel, Continuation<? super RoomCallLoader> continuation) {
        super(2, (Continuation) continuation);
        this.otherUid = otherUid;
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new RoomCallLoader(this.otherUid, this.viewModel, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((RoomCallLoader) (Object) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        if (this.label == 0) {
            ResultKt.throwOnFailure(result);
            CallApi callApi = CallPanelHolder.getCallPanel();
            // Set before the call, so a resume lands in the branch below.
            this.label = 1;
            result = callApi.fetchRelation(this.otherUid, RelationType.IM, this);
            if (result == suspended) {
                return suspended;
            }
        } else if (this.label == 1) {
            ResultKt.throwOnFailure(result);
        } else {
            throw new IllegalStateException(StringDecoder.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }
        this.viewModel.mutableState.setValue((IntimacyDetail) ((Result2) result).getValue());
        return Unit.INSTANCE;
    }
}
