/*
 * Feeds pages of RelationMessage items to the Android Paging library by calling
 * CallApi.handleEvent through a hand-written suspend state machine. load builds a PageQuery from
 * the offset stored in nextKey and suspends until the repository returns a Result2. It then turns
 * Success into a LoadResult.Page and Failure into LoadResult.Error. Two keys are kept: the Integer
 * page key that Paging passes around, and the long offset in nextKey read from the returned
 * cursor. That offset is shared instance state that each successful load overwrites, so each query
 * depends on the last successful load.
 */
package app.paging;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.ResultKt;

import app.call.repo.CallApi;

import androidx.paging.PagingSource;
import androidx.paging.PagingState;

import app.model2.MessageResult;
import app.model2.RelationMessage;

import app.result.Failure;
import app.result.PageQuery;
import app.result.Result2;
import app.result.Success;

import app.text.StringDecoder.AppHelper;

import kotlin.NoWhenBranchMatchedException;

public final class PagedSource extends PagingSource<Integer, RelationMessage> {
    /**
     * Offset sent as the fourth PageQuery argument on the next load. It starts at 0 and is
     * replaced by the returned cursor's offset, or by 0 when no cursor comes back.
     */
    public long nextKey;
    public final CallApi repository;

    public PagedSource(CallApi callApi) {
        this.repository = callApi;
    }

    /**
     * Holds the locals of load across its one suspension point.
     */
    public final class LoadPageCoroutine extends ContinuationImpl {
        /**
         * Outcome handed in by invokeSuspend, which load reads after resuming.
         */
        public Object result;
        /**
         * 0 before the call to handleEvent and 1 after it. The high bit is set only between
         * invokeSuspend and the next load call.
         */
        public int label;
        public PagedSource source;
        /**
         * Page key in use when load suspended, needed after resuming to compute the next page key.
         */
        public int page;

        public LoadPageCoroutine(Continuation continuation2) {
            super(continuation2);
        }

        @Override
        public final Object invokeSuspend(Object obj) {
            this.result = obj;
            // Sets the high bit so load reuses this object as a resume instead of allocating a new
            // one.
            this.label |= Integer.MIN_VALUE;
            // loadParams is null here, and the resumed path (label 1) never reads it.
            return PagedSource.this.load(null, this);
        }
    }

    @Override
    public final Object load(PagingSource.LoadParams<Integer> loadParams, Continuation<? super PagingSource.LoadResult<Integer, RelationMessage>> continuation2) {
        LoadPageCoroutine loadPageCoroutine;
        PagedSource pagedSource;
        Object obj;
        // Page key of this load; both reachable paths overwrite it before use.
        int i0 = 1;
        // Resumed calls reuse their state machine; the high bit marks a resume
        if (continuation2 instanceof LoadPageCoroutine) {
            loadPageCoroutine = (LoadPageCoroutine) continuation2;
            int i = loadPageCoroutine.label;
            if ((i & Integer.MIN_VALUE) != 0) {
                // Clearing the high bit restores the saved state index. A continuation without the
                // bit belongs to a fresh caller and gets wrapped in a new state object.
                loadPageCoroutine.label = i - Integer.MIN_VALUE;
            } else {
                loadPageCoroutine = new LoadPageCoroutine(continuation2);
            }
        } else {
            loadPageCoroutine = new LoadPageCoroutine(continuation2);
        }
        Object result = loadPageCoroutine.result;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        int label = loadPageCoroutine.label;
        PagedSource pagedSource2 = this;
        if (label == 0) {
            // Rethrows if the coroutine was resumed with an exception. On a first call the new
            // state object's result is still null.
            ResultKt.throwOnFailure(result);
            Integer key = loadParams.getKey();
            // A null key (the initial load) means page 1. Otherwise it is the key Paging supplies,
            // such as the 2 the first page returned as its next key.
            int page = 1;
            if (key != null) {
                page = key.intValue();
            }
            // Requests 20 items starting at offset nextKey. The page number is not sent; it is
            // kept only to build the next key.
            PageQuery pageCursor2 = new PageQuery("", false, 0L, this.nextKey, 20L);
            // Saves this and the page key before suspending so that the label 1 path can restore
            // them.
            loadPageCoroutine.source = pagedSource2;
            loadPageCoroutine.page = page;
            loadPageCoroutine.label = 1;
            Object obj2 = this.repository.handleEvent(pageCursor2, loadPageCoroutine);
            // COROUTINE_SUSPENDED means handleEvent will resume later via invokeSuspend, so load
            // passes the marker up the chain.
            if (obj2 == coroutineSingletons) {
                return coroutineSingletons;
            }
            obj = obj2;
            pagedSource = pagedSource2;
            i0 = page;
        } else if (label == 1) {
            // Resumed path: restores the saved page key and takes the repository's result from the
            // state object.
            i0 = loadPageCoroutine.page;
            pagedSource = loadPageCoroutine.source;
            ResultKt.throwOnFailure(result);
            obj = result;
        } else {
            // Reached only with a label this state machine never sets.
            throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }
        Object obj3 = (Result2) obj;
        // A failed result is returned wrapped in LoadResult.Error, not thrown.
        if (obj3 instanceof Failure) {
            obj = new PagingSource.LoadResult.Error(((Failure) obj3).error);
        } else {
            if (!(obj3 instanceof Success)) {
                // Result2 values other than Failure and Success end in
                // NoWhenBranchMatchedException.
                throw new NoWhenBranchMatchedException();
            }
            Success result2 = (Success) obj3;
            PageQuery pageCursor3 = ((MessageResult) result2.value).cursor;
            // nextKey is updated before the page is built, so a cursor with offset 40 makes the
            // next load query from 40.
            long nextKey = pageCursor3 != null ? pageCursor3.offset : 0L;
            pagedSource.nextKey = nextKey;
            // prevKey is always null. nextKey is page + 1 only when a cursor exists with hasMore
            // set; for example, page 1 gives 2. Otherwise null ends forward paging.
            obj = new PagingSource.LoadResult.Page(((MessageResult) result2.value).messages, null, ((MessageResult) result2.value).cursor != null && ((MessageResult) result2.value).cursor.hasMore ? new Integer(i0 + 1) : null);
        }
        return obj;
    }

    @Override
    public final Integer getRefreshKey(PagingState<Integer, RelationMessage> pagingState) {
        // Returns null when there is no anchor, or when no nearby page has a key. Pages from load
        // carry a null prevKey, so the key comes from nextKey, and a last page with a null nextKey
        // gives null.
        Number number = pagingState.getAnchorPosition();
        Integer refreshKey = null;
        if (number != null) {
            // Derive the key from the page closest to the anchor position
            PagingSource.LoadResult.Page<Integer, RelationMessage> pageClosestPageToPosition = pagingState.closestPageToPosition(number.intValue());
            Integer num;
            int key;
            if (pageClosestPageToPosition != null && (num = pageClosestPageToPosition.getPrevKey()) != null) {
                // A set prevKey gives prevKey + 1. For example, prevKey 2 gives 3.
                key = num.intValue() + 1;
            } else {
                if (pageClosestPageToPosition == null) {
                    return refreshKey;
                }
                num = pageClosestPageToPosition.getNextKey();
                if (num == null) {
                    return refreshKey;
                }
                // Used only when prevKey is null. For example, nextKey 5 gives 4.
                key = num.intValue() - 1;
            }
            refreshKey = key;
        }
        return refreshKey;
    }
}
