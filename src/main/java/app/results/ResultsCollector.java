/*
 * Suspend lambda started with a CoroutineScope. On its first run it scrolls the room list to the
 * top, builds a Pager and collects the pager's flow with ListSubmitter. It reads the fragment's
 * RecyclerView, parent view model and live id, and nothing is loaded without the view model.
 * collectLatest stays suspended while the flow is active. Label 1 runs only when collection ends,
 * and rethrows any failure there.
 */
package app.results;

import androidx.recyclerview.widget.RecyclerView;

import app.chat.feedback.ChannelViewModel;
import app.chat.feedback.SessionFactory;
import app.text.AppHelper;

import androidx.paging.Pager;
import androidx.paging.PagingConfig;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

public final class ResultsCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    public final RoomListFragment presenter;
    /**
     * 0 on first entry and 1 after suspending in collectLatest; other values throw.
     */
    public int label;

    public ResultsCollector(RoomListFragment presenter, Continuation<? super ResultsCollector> continuation) {
        super(2, (Continuation) continuation);
        this.presenter = presenter;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        return ((ResultsCollector) (Object) this.create((CoroutineScope) o, (Continuation) o2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation<Unit> create(final Object o, final Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new ResultsCollector(this.presenter, (Continuation) continuation);
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        final CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        switch (this.label) {
            default: {
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
            }
            case 0: {
                ResultKt.throwOnFailure(o);
                final RoomListFragment presenter = this.presenter;
                final RecyclerView roomRecyclerView = presenter.roomRecyclerView;
                if (roomRecyclerView != null) {
                    // Resets the scroll position before loading starts.
                    roomRecyclerView.scrollToPosition(0);
                }
                // Without a parent view model the lambda ends at once and loads no list.
                final ChannelViewModel channelViewModel = (ChannelViewModel) presenter.parentViewModel.getValue();
                // Pages of 15 items, prefetch 15 ahead, placeholders on and a first load of 15,
                // following PagingConfig's argument order; SessionFactory receives the live id and
                // the view model.
                if (channelViewModel != null) {
                    // Builds the paged flow and hands every emission to the list adapter.
                    final Flow flow = new Pager<>(new PagingConfig(15, 15, true, 15), new SessionFactory((String) presenter.liveIdArg.getValue(), channelViewModel)).getFlow();
                    if (flow != null) {
                        // A null continuation is enough because collectLatest calls invoke, and
                        // invoke builds a fresh instance for each emission through create.
                        final ListSubmitter flowCollector = new ListSubmitter(presenter, null);
                        // Set before suspending so that the resume lands in case 1.
                        this.label = 1;
                        if (FlowKt.collectLatest(flow, flowCollector, this) == coroutineSuspended) {
                            return coroutineSuspended;
                        }
                    }
                }
                break;
            }
            case 1: {
                ResultKt.throwOnFailure(o);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
