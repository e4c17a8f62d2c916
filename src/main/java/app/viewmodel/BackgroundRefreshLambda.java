package app.viewmodel;

import app.api3.UserApi;
import app.coroutine.FlowCatch;
import app.logging.ServiceFactory;
import app.text.StringDecoder;

import com.alnera.video.vibe.lib_commons.model.bag.BagPropertyItem;

import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * Loads the user's room background items (the bag the room background dialogs list) into the
 * bag view model's state: Success with the items, Empty when there are none or the request fails.
 * LiveBagViewModel starts it when created and BackgroundSyncTask again after a background is worn,
 * each time cancelling the load before it.
 */
public final class BackgroundRefreshLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public int label;
    public final LiveBagViewModel viewModel;

    public BackgroundRefreshLambda(LiveBagViewModel viewModel, Continuation<? super BackgroundRefreshLambda> continuation) {
        super(2, (Continuation) continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new BackgroundRefreshLambda(this.viewModel, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((BackgroundRefreshLambda) (Object) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        if (this.label == 0) {
            ResultKt.throwOnFailure(result);
            LiveBagViewModel viewModel = this.viewModel;
            // The same item type the wear request of BackgroundSyncTask sends.
            Flow<List<BagPropertyItem>> request = ServiceFactory.create(UserApi.class, true, true)
                    .getUserPackage(StringDecoder.decode("roo(m_b)ack*gro+und"));
            // A failed request is not rethrown: the bag shows as empty.
            Flow flow = FlowCatch.catchErrors(request, new Function3<Object, Object, Object, Object>() {
                @Override
                public Object invoke(Object collector, Object error, Object continuation) {
                    viewModel._state.setValue(BagPropertyState.Empty.INSTANCE);
                    return Unit.INSTANCE;
                }
            });
            this.label = 1;
            Object collected = flow.collect(new FlowCollector<Object>() {
                @Override
                public Object emit(Object value, Continuation<? super Unit> continuation) {
                    List<BagPropertyItem> items = (List<BagPropertyItem>) value;
                    viewModel._state.setValue(items == null || items.isEmpty()
                            ? BagPropertyState.Empty.INSTANCE
                            : new BagPropertyState.Success(items));
                    return Unit.INSTANCE;
                }
            }, this);
            if (collected == suspended) {
                return suspended;
            }
        } else if (this.label == 1) {
            ResultKt.throwOnFailure(result);
        } else {
            throw new IllegalStateException(StringDecoder.decode("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }
        return Unit.INSTANCE;
    }
}
