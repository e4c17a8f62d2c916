/*
 * Coroutine that, when started, launches two children in its own scope. StateFlowCollector
 * collects the view model's load state to drive the swipe refresh indicator. EventFlowCollector
 * collects photo events to fill the adapter or show errors. The outer invokeSuspend returns at
 * once, while both children keep collecting as long as the scope is active. Both children read
 * photoWallViewModel when they begin, so it must be assigned before this coroutine starts. The
 * children share the fragment's dataLoaded flag: events set it and the state handler reads it.
 */
package photowall;

import app.home.PhotoWallViewModel;
import app.text.StringDecoder;
import app.audio2.ToastUtils;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alnera.video.vibe.lib_commons.model.UserInfo;

import java.util.Collection;
import java.util.List;

import kotlin.KotlinNothingValueException;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.SharedFlow;

/** Launches the collectors of the photo wall state and event flows. */
public final class RoomStateObserver extends SuspendLambda implements Function2<Object, Object, Object>
{
    /**
     * Receiver scope handed to create, kept so the children can be launched into it.
     */
    private Object L$0;

    /** Host photo wall fragment. */
    public final PhotoWallFragment fragment;

    public RoomStateObserver(PhotoWallFragment fragment, Continuation continuation)
    {
        super(2, continuation);
        this.fragment = fragment;
    }

    @Override
    public final Continuation create(Object any, Continuation continuation)
    {
        RoomStateObserver observer = new RoomStateObserver(fragment, continuation);
        // Stored so that invokeSuspend can launch into the same scope.
        observer.L$0 = any;
        return observer;
    }

    @Override
    public final Object invoke(Object any, Object continuation)
    {
        return ((RoomStateObserver) create(
                (CoroutineScope) any,
                (Continuation) continuation)
        ).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object any)
    {
        ResultKt.throwOnFailure(any);
        // Launching in this scope makes both collections children of it, so cancelling the scope
        // cancels both.
        CoroutineScope scope = (CoroutineScope) L$0;
        PhotoWallFragment fragment = this.fragment;
        // The two launches are independent, and neither waits for the other.
        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                new StateFlowCollector(fragment, null));
        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                new EventFlowCollector(fragment, null));
        return Unit.INSTANCE;
    }

    /** Collects the photo wall load state. */
    public static final class StateFlowCollector extends SuspendLambda implements Function2<Object, Object, Object>
    {
        /**
         * 0 before collection starts, 1 after collect has suspended. Other values throw.
         */
        public int label;

        /** Host photo wall fragment. */
        public final PhotoWallFragment fragment;

        public StateFlowCollector(PhotoWallFragment fragment, Continuation continuation)
        {
            super(2, continuation);
            this.fragment = fragment;
        }

        @Override
        public final Continuation create(Object any, Continuation continuation)
        {
            return new StateFlowCollector(fragment, continuation);
        }

        @Override
        public final Object invoke(Object any, Object continuation)
        {
            return ((StateFlowCollector) create(
                    (CoroutineScope) any,
                    (Continuation) continuation)
            ).invokeSuspend(Unit.INSTANCE);
        }

        @Override
        public final Object invokeSuspend(Object any)
        {
            Object coroutineEvent = CoroutineSingletons.COROUTINE_SUSPENDED;
            switch (label)
            {
                case 0:
                    ResultKt.throwOnFailure(any);
                    // The view model is read once, when collection starts. It must already be
                    // assigned, because getState is called on it directly.
                    PhotoWallViewModel viewModel = fragment
                            .photoWallViewModel;
                    if (viewModel == null) viewModel = null;
                    SharedFlow sharedFlow = viewModel
                            .getState();
                    // Each emitted LoadState is passed to StateCollector.emit.
                    Object stateCollector = new StateCollector(fragment);

                    label = 1;
                    // Collecting a SharedFlow never completes normally, so this call normally
                    // returns the suspension sentinel.
                    if (sharedFlow.collect(
                            (FlowCollector) stateCollector,
                            this) == coroutineEvent)
                    {
                        return coroutineEvent;
                    }
                    break;
                case 1:
                    ResultKt.throwOnFailure(any);
                    break;
                default:
                    throw new IllegalStateException(
                            StringDecoder.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne")
                    );
            }

            // Reached only if collect returns, which a SharedFlow collection does not do normally.
            // The throw marks that path as impossible.
            throw new KotlinNothingValueException();
        }

        /** Shows the refresh indicator while the list is loading. */
        public static final class StateCollector<T> implements FlowCollector
        {
            /** Host photo wall fragment. */
            public final PhotoWallFragment fragment;

            public StateCollector(PhotoWallFragment fragment)
            {
                this.fragment = fragment;
            }

            @Override
            public final Object emit(Object value, Continuation continuation)
            {
                PhotoWallViewModel.LoadState state = (PhotoWallViewModel.LoadState) value;
                // In Java, && binds tighter than ||. So refreshing is true during a refresh, or
                // during a load-more once dataLoaded is set. Example: isRefreshing false,
                // isLoadingMore true and dataLoaded false give false. A load-more before any
                // load-more result has arrived therefore does not show the indicator.
                boolean refreshing = state.isRefreshing() || state.isLoadingMore() && fragment.dataLoaded;
                SwipeRefreshLayout swipeRefresh = fragment.swipeRefresh;
                // When swipeRefresh is null, the state is dropped.
                if (swipeRefresh != null)
                {
                    swipeRefresh.setRefreshing(refreshing);
                }
                return Unit.INSTANCE;
            }
        }
    }

    /** Collects the photo wall events. */
    public static final class EventFlowCollector extends SuspendLambda implements Function2<Object, Object, Object>
    {
        /**
         * 0 before collection starts, 1 after collect has suspended. Other values throw.
         */
        public int label;

        /** Host photo wall fragment. */
        public final PhotoWallFragment fragment;

        public EventFlowCollector(PhotoWallFragment fragment, Continuation continuation)
        {
            super(2, continuation);
            this.fragment = fragment;
        }

        @Override
        public final Continuation create(Object any, Continuation continuation)
        {
            return new EventFlowCollector(fragment, continuation);
        }

        @Override
        public final Object invoke(Object any, Object continuation)
        {
            return ((EventFlowCollector) create(
                    (CoroutineScope) any,
                    (Continuation) continuation)
            ).invokeSuspend(Unit.INSTANCE);
        }

        @Override
        public final Object invokeSuspend(Object any)
        {
            Object coroutineEvent = CoroutineSingletons.COROUTINE_SUSPENDED;
            switch (label)
            {
                case 0:
                    ResultKt.throwOnFailure(any);
                    // Same precondition as the state collector: photoWallViewModel must be set
                    // before this collection begins.
                    PhotoWallViewModel vieModel = fragment
                            .photoWallViewModel;
                    if (vieModel == null) vieModel = null;
                    SharedFlow sharedFlow = vieModel
                            .getEvents();
                    Object flowFacade = new EventCollector(fragment);

                    label = 1;
                    // Suspends while the scope is active. Each event goes to EventCollector.emit.
                    if (sharedFlow.collect(
                            (FlowCollector) flowFacade,
                            this) == coroutineEvent)
                    {
                        return coroutineEvent;
                    }
                    break;
                case 1:
                    ResultKt.throwOnFailure(any);
                    break;
                default:
                    throw new IllegalStateException(
                            StringDecoder.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne")
                    );
            }

            // Reached only if collect returns, which a SharedFlow collection does not do normally.
            throw new KotlinNothingValueException();
        }

        /** Handles photo event propagation from collection flow. */
        public static final class EventCollector<T> implements FlowCollector
        {
            /** Host photo wall fragment. */
            public final PhotoWallFragment fragment;

            public EventCollector(PhotoWallFragment fragment)
            {
                this.fragment = fragment;
            }

            @Override
            public final Object emit(Object value, Continuation continuation)
            {
                // Events are matched by type. Any other event type falls through all branches and
                // is ignored.
                PhotoWallViewModel.PhotoEvent event = (PhotoWallViewModel.PhotoEvent) value;
                if (event instanceof PhotoWallViewModel.PhotoEvent.ShowRefreshList)
                {
                    // Refresh lists and cache lists both go through onDataReceived. Only load-more
                    // results are appended straight to the adapter.
                    PhotoWallFragment.onDataReceived(fragment, ((PhotoWallViewModel.PhotoEvent.ShowRefreshList) event).getList());
                }
                else if (event instanceof PhotoWallViewModel.PhotoEvent.ShowLoadMore)
                {
                    List<UserInfo> list = ((PhotoWallViewModel.PhotoEvent.ShowLoadMore) event).getList();
                    // Set for every load-more result, including an empty one. After that,
                    // loading-more states turn the refresh indicator on.
                    fragment.dataLoaded = true;
                    // An empty page skips addAll, so the adapter is left unchanged.
                    if (!list.isEmpty())
                    {
                        fragment.getPhotoAdapter().addAll((Collection) list);
                    }
                }
                else if (event instanceof PhotoWallViewModel.PhotoEvent.ShowCacheList)
                {
                    PhotoWallFragment.onDataReceived(fragment, ((PhotoWallViewModel.PhotoEvent.ShowCacheList) event).getList());
                }
                else if (event instanceof PhotoWallViewModel.PhotoEvent.ShowError)
                {
                    String msg = ((PhotoWallViewModel.PhotoEvent.ShowError) event).getMsg();
                    // An empty message produces no toast.
                    if (msg.length() > 0)
                    {
                        ToastUtils.showShortToast(msg);
                    }
                }
                return Unit.INSTANCE;
            }
        }
    }
}
