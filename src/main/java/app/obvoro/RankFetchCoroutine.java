/*
 * A Kotlin suspend lambda that scrolls the fragment's list to the top, refreshes the view model's
 * PageLoader with the current live and user ids, and builds a Pager. It then collects the Pager's
 * PagingData flow with collectLatest. The nested lambda submits each emitted PagingData to the
 * list's adapter when that adapter is a TimeLineAdapter. Both lambdas follow the coroutine
 * state-machine shape: label 0 runs the body, label 1 is the resume after a suspension, and any
 * other label throws.
 */
package app.obvoro;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.TimeLineAdapter;
import app.text.AppHelper;
import app.viewmodel.GemBoxViewModel;
import app.viewmodel.PageLoader;
import app.viewmodel.StateValueGetter;
import kotlinx.coroutines.flow.FlowKt;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class RankFetchCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * 0 before the first run and 1 once collection has suspended; invokeSuspend branches on this
     * value.
     */
    public int label;
    public final LiveStoryFragment fragment;

    public RankFetchCoroutine(LiveStoryFragment f, Continuation<? super RankFetchCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.fragment = f;
    }

    @Override
    public final Continuation<Unit> create(final Object o, final Continuation<?> continuation) {
        // create makes a fresh instance on each invocation, so every run starts at label 0 with
        // its own state.
        return (Continuation<Unit>) (Continuation) new RankFetchCoroutine(this.fragment, (Continuation) continuation);
    }

    @Override
    public final Object invoke(final Object p1, final Object p2) {
        return ((RankFetchCoroutine) (Object) this.create(p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        final CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        int label = this.label;
        // On resume (label 1) the body is not run again. throwOnFailure rethrows if the awaited
        // call failed; otherwise the lambda finishes with Unit.
        if (label != 0) {
            if (label != 1) {
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
            }
            ResultKt.throwOnFailure(result);
        } else {
            ResultKt.throwOnFailure(result);
            final LiveStoryFragment fragment = this.fragment;
            final RecyclerView recyclerView = fragment.recyclerView;
            recyclerView.scrollToPosition(0);
            final GemBoxViewModel gemBoxViewModel = (GemBoxViewModel) fragment.getViewModel();
            final String liveId = (String) fragment.getLiveId().getValue();
            final String userId = (String) fragment.getUserId().getValue();
            final PageLoader pageLoader = gemBoxViewModel.animListener;
            // The loader is created on the first run and reused afterwards. Later runs only
            // overwrite its keyword and category with the current ids, so the same instance is
            // kept across runs.
            if (pageLoader == null) {
                gemBoxViewModel.animListener = new PageLoader(liveId, userId);
            }
            else {
                pageLoader.setKeyword(liveId);
                pageLoader.setCategory(userId);
            }
            // PagingConfig(100, 1, true, 100) means pages of 100 items, a prefetch distance of 1,
            // placeholders enabled and an initial load of 100. The source factory is built around
            // the view model.
            final androidx.paging.Pager pager = new androidx.paging.Pager(new androidx.paging.PagingConfig(100, 1, true, 100), new StateValueGetter(gemBoxViewModel));
            final SubmitPageLambda collector = new SubmitPageLambda(fragment, null);
            // The label is set before the call so that, if collectLatest suspends, the resumed
            // invocation takes the label-1 branch.
            this.label = 1;
            // collectLatest cancels the collector's previous block when a newer PagingData is
            // emitted, so only the latest submission keeps running.
            if (FlowKt.collectLatest(pager.getFlow(), collector, this) == coroutineSuspended) {
                return coroutineSuspended;
            }
        }
        return Unit.INSTANCE;
    }

    /** Hands every emitted page set to the list's adapter. */
    public static final class SubmitPageLambda extends SuspendLambda implements Function2<Object, Object, Object> {
        public int label;
        /**
         * Set by create from the emitted value before invokeSuspend reads it.
         */
        public Object pagingData;
        public final LiveStoryFragment fragment;

        public SubmitPageLambda(LiveStoryFragment f, Continuation<? super SubmitPageLambda> continuation) {
            super(2, (Continuation) continuation);
            this.fragment = f;
        }

        @Override
        public final Continuation<Unit> create(final Object data, final Continuation<?> continuation) {
            final SubmitPageLambda lambda = new SubmitPageLambda(this.fragment, (Continuation) continuation);
            lambda.pagingData = data;
            return (Continuation<Unit>) (Continuation) lambda;
        }

        @Override
        public final Object invoke(final Object p1, final Object p2) {
            return ((SubmitPageLambda) (Object) this.create(p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
        }

        @Override
        public final Object invokeSuspend(final Object result) {
            final CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
            int label = this.label;
            if (label != 0) {
                if (label != 1) {
                    throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
                }
                ResultKt.throwOnFailure(result);
            } else {
                ResultKt.throwOnFailure(result);
                final androidx.paging.PagingData data = (androidx.paging.PagingData) this.pagingData;
                final RecyclerView recyclerView = this.fragment.recyclerView;
                androidx.paging.PagingDataAdapter pagingAdapter = null;
                final RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
                // Any other adapter, or no adapter at all, leaves pagingAdapter null, and the
                // emitted data is then dropped.
                if (adapter instanceof TimeLineAdapter) {
                    pagingAdapter = (TimeLineAdapter) adapter;
                }
                if (pagingAdapter != null) {
                    // submitData can suspend, and label 1 makes the resumed call finish with Unit
                    // instead of submitting again.
                    this.label = 1;
                    if (pagingAdapter.submitData(data, this) == coroutineSuspended) {
                        return coroutineSuspended;
                    }
                }
            }
            return Unit.INSTANCE;
        }
    }
}
