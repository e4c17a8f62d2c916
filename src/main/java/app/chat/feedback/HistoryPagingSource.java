/*
 * Pages through the members of one room for a Paging list. Each load fetches 15 records through
 * the shared service and posts the reported total to a live-data counter. load is a suspend
 * function written as an explicit state machine. On first entry it picks the page, saves its state
 * in a continuation frame and calls getRoomMembers. When it resumes, it restores that state and
 * turns the response into a Page or an Error. Pages only move forward, and getRefreshKey maps the
 * anchor position back to a page key.
 */
package app.chat.feedback;

import androidx.paging.PagingSource;
import androidx.paging.PagingState;

import app.live.model.FanMembersData;
import app.live.model.UserProfile2;

import app.livedata.IntegerLiveData;

import app.net4.BaseResponse;

import app.service3.ServiceHolder;

import app.text.StringDecoder.AppHelper;

import androidx.lifecycle.MutableLiveData;

import kotlin.collections.EmptyList;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.Result;
import kotlin.ResultKt;

import java.util.List;

public final class HistoryPagingSource extends PagingSource<Integer, UserProfile2> {
    public final ServiceHolder service = ServiceHolder.INSTANCE;
    /**
     * The room whose members are requested; it is passed unchanged to getRoomMembers on every
     * load.
     */
    public final String roomId;
    /**
     * Receives the total member count from every successful response through postValue, which may
     * be called off the main thread.
     */
    public final IntegerLiveData totalCount;

    public HistoryPagingSource(String roomId, IntegerLiveData totalCount) {
        this.roomId = roomId;
        this.totalCount = totalCount;
    }

    @Override
    public final Object load(PagingSource.LoadParams<Integer> params,
            Continuation<? super PagingSource.LoadResult<Integer, UserProfile2>> $completion) {
        // A continuation frame that carries the chosen page and the owning source across the
        // suspension, and re-enters load when the network call completes.
        final class LoadContinuation extends ContinuationImpl {
            public Object result;
            public int label;
            public HistoryPagingSource owner;
            public int page;

            public LoadContinuation(Continuation completion) {
                super(completion);
            }

            @Override
            public final Object invokeSuspend(Object value) {
                this.result = value;
                // Setting the sign bit marks this frame as resuming, so load reuses it instead of
                // wrapping it in a new frame. load clears the bit again before it reads label.
                this.label |= Integer.MIN_VALUE;
                return HistoryPagingSource.this.load(null, this);
            }
        }

        LoadContinuation loadCont;
        // A frame is reused only when it is a LoadContinuation with the resume bit set. Every
        // other completion is wrapped in a new frame, which starts at label 0.
        reuse:
        {
            if ((Object) $completion instanceof LoadContinuation) {
                loadCont = (LoadContinuation) (Object) $completion;
                int flags = loadCont.label;
                if ((flags & Integer.MIN_VALUE) != 0) {
                    loadCont.label = flags - Integer.MIN_VALUE;
                    break reuse;
                }
            }
            loadCont = new LoadContinuation($completion);
        }

        Object result = loadCont.result;
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        int state = loadCont.label;
        int currentPage;
        HistoryPagingSource owner;
        Object outcome;
        completed:
        {
            Throwable error;
            failed:
            {
                // Label 0 is the first entry and label 1 is the resume after getRoomMembers. Any
                // other label is an invalid state and throws.
                if (state != 0) {
                    if (state != 1) {
                        throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
                    }
                    // Restores the page and owner saved before suspension. A failed call result is
                    // rethrown here and caught as an error.
                    currentPage = loadCont.page;
                    owner = loadCont.owner;
                    try {
                        ResultKt.throwOnFailure(result);
                    } catch (Throwable e) {
                        error = e;
                        break failed;
                    }
                } else {
                    ResultKt.throwOnFailure(result);
                    // A null key means the initial load, which starts at page 1.
                    Integer key = params.getKey();
                    if (key != null) {
                        currentPage = key;
                    } else {
                        currentPage = 1;
                    }
                    try {
                        String roomId = this.roomId;
                        // The state must be saved and label set to 1 before the call, because a
                        // suspended call comes back through invokeSuspend into the label-1 branch.
                        loadCont.owner = this;
                        loadCont.page = currentPage;
                        loadCont.label = 1;
                        // 15 items per page
                        result = ServiceHolder.getService().getRoomMembers(roomId, currentPage, 15, loadCont);
                        // On suspension the marker is returned to the caller, and the response
                        // arrives later through the continuation.
                        if (result == coroutineSuspended) {
                            return coroutineSuspended;
                        }
                    } catch (Throwable e) {
                        error = e;
                        owner = this;
                        break failed;
                    }
                    owner = this;
                }
                try {
                    // A failed cast is also caught and turned into a failure instead of escaping.
                    outcome = (BaseResponse) result;
                    break completed;
                } catch (Throwable e) {
                    error = e;
                }
            }
            // Any error from the call or the cast becomes a Result.Failure, which the code below
            // treats like an unsuccessful response.
            outcome = new Result.Failure(error);
        }

        boolean isFailure = outcome instanceof Result.Failure;
        Integer noKey = null;
        String str = null;
        BaseResponse baseResponse = (BaseResponse) (isFailure ? null : outcome);
        PagingSource.LoadResult loadResult;
        // Only a non-null response whose isSuccess is true yields a Page. A failed call, a null
        // response or an unsuccessful one yields an Error.
        if (baseResponse != null && baseResponse.isSuccess()) {
            MutableLiveData totalCountData = owner.totalCount;
            int total = ((FanMembersData) baseResponse.getData()).getTotal();
            totalCountData.postValue(Integer.valueOf(total));
            // Total pages is a ceiling division by 15. For example, a total of 31 gives 31 / 15 =
            // 2 plus 1 extra, so 3 pages. A total of 0 gives 0 pages, so page 1 gets no next key.
            int extraPage = ((FanMembersData) baseResponse.getData()).getTotal() % 15 > 0 ? 1 : 0;
            int totalPages = ((FanMembersData) baseResponse.getData()).getTotal() / 15 + extraPage;
            int nextPage = currentPage + 1;
            List records = ((FanMembersData) baseResponse.getData()).getList();
            // prevKey is always null. nextKey is currentPage + 1 only while that does not exceed
            // totalPages, so with 3 pages, loading page 3 ends paging. A null list is replaced by
            // an empty list.
            loadResult = new PagingSource.LoadResult.Page<>(records == null ? EmptyList.INSTANCE : records, null,
                    nextPage <= totalPages ? Integer.valueOf(nextPage) : noKey);
        } else {
            // The error uses the response's msg when one is available. A failed call or a missing
            // msg falls back to a default message.
            str = baseResponse != null ? baseResponse.getMsg() : null;
            loadResult = new PagingSource.LoadResult.Error<>(new Exception(str == null ? AppHelper.removeMarkers("") : str));
        }
        return loadResult;
    }

    /**
     * Returns nextKey - 1 of the page closest to the anchor; for example, an anchor inside a page
     * whose nextKey is 4 gives 3. Without a next key it uses prevKey - 1. Because load never sets
     * prevKey, that fallback returns null for this source's pages. It also returns null when there
     * is no anchor or no page.
     */
    @Override
    public final Integer getRefreshKey(PagingState state) {
        Number anchorPosition = state.getAnchorPosition();
        Integer refreshKey = null;
        if (anchorPosition != null) {
            PagingSource.LoadResult.Page closestPage = state.closestPageToPosition(anchorPosition.intValue());
            Integer nextKey;
            int key;
            if (closestPage != null && (nextKey = (Integer) closestPage.getNextKey()) != null) {
                key = nextKey.intValue() - 1;
            } else {
                if (closestPage == null) {
                    return refreshKey;
                }
                Integer prevKey = (Integer) closestPage.getPrevKey();
                if (prevKey == null) {
                    return refreshKey;
                }
                key = prevKey.intValue() - 1;
            }
            refreshKey = key;
        }
        return refreshKey;
    }
}
