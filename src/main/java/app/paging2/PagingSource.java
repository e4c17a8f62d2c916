/*
 * Loads pages of IntimacyDetail items for the Paging library. Each load calls the repository's
 * sendMessage with a query built from the stored cursor, a fixed 20 and the IM relation type. load
 * is a resumable state machine. On first entry it saves the page number in a LoadContinuation and
 * returns the suspended marker if the call suspends; when resumed it restores that page and takes
 * the response. A successful response replaces the cursor with the header offset and reports the
 * total through pageCallback before a Page is built. getRefreshKey derives the key to reload from
 * the page nearest the anchor position.
 */
package app.paging2;

import kotlin.collections.EmptyList;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function1;
import kotlin.ResultKt;
import kotlin.Unit;
import app.call.repo.CallApi;
import androidx.paging.PagingState;
import app.model2.IntimacyDetail;
import app.model2.PageData;
import app.model2.RelationType;
import app.result.Failure;
import app.result.PageQuery;
import app.result.Result2;
import app.result.Success;
import app.text.AppHelper;

import java.util.List;

import kotlin.NoWhenBranchMatchedException;

/**
 * 分页数据源
 */
public final class PagingSource extends androidx.paging.PagingSource<Integer, IntimacyDetail> {
    public final CallApi repository;
    
    public final String tag;
    
    /**
     * Receives the total from each successful response, cast from the response's total to an int
     * before boxing.
     */
    public final Function1<Integer, Unit> pageCallback;
    
    /**
     * Offset sent with every query, shared by all loads of this instance; it starts at 0, changes
     * only on success and resets to 0 when a response has no header. The page key itself is never
     * passed to the request.
     */
    public long cursor = 0L;
    
    public PagingSource(CallApi repository,
                       String tag,
                       Function1<? super Integer, Unit> pageCallback) {
        super();
        this.repository = repository;
        this.tag = tag;
        this.pageCallback = (Function1<Integer, Unit>) pageCallback;
    }
    
    @Override
    public final Object load(LoadParams<Integer> params,
                      Continuation<? super LoadResult<Integer, IntimacyDetail>> $cont) {
        // 挂起后恢复执行所用的续体
        final class LoadContinuation extends ContinuationImpl {
            public Object result;
            public int label;
            public PagingSource source;
            public int page;

            public LoadContinuation(Continuation continuation) {
                super(continuation);
            }

            @Override
            public final Object invokeSuspend(Object o) {
                result = o;
                label |= 0x80000000;
                return PagingSource.this.load(null, this);
            }
        }
        LoadContinuation continuation;
        resume: {
            // A passed continuation is reused only if it is this type with the resume bit set;
            // subtracting MIN_VALUE clears the 0x80000000 bit and leaves the saved state.
            // Otherwise a fresh continuation wraps the caller's.
            if ((Object) $cont instanceof LoadContinuation) {
                continuation = (LoadContinuation) (Object) $cont;
                int flags = continuation.label;
                if ((flags & 0x80000000) != 0) {
                    continuation.label = flags - Integer.MIN_VALUE;
                    break resume;
                }
            }
            continuation = new LoadContinuation($cont);
        }
        Object response = continuation.result;
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        int state = continuation.label;
        int currentPage;
        PagingSource source;
        if (state != 0) {
            // Only state 0 (start) and state 1 (after sendMessage) exist; any other label is an
            // error.
            if (state != 1) {
                throw new IllegalStateException(AppHelper.removeMarkerStrings("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
            }
            // Resuming: restore the page and source saved before the call. throwOnFailure rethrows
            // if the call ended with an exception.
            currentPage = continuation.page;
            source = continuation.source;
            ResultKt.throwOnFailure(response);
        } else {
            ResultKt.throwOnFailure(response);
            // 页码从 1 开始
            Integer page = params.getKey();
            // A null key means the initial load, which is treated as page 1.
            currentPage = page != null ? page : 1;
            
            // 调用 API 获取数据
            PageQuery pageInfo = new PageQuery("", false, 0L, cursor, 20L);
            RelationType tabType = RelationType.IM;
            // State is saved before the call so that, if it suspends, the resumed run finishes
            // with the same page number; label 1 marks this point.
            continuation.source = this;
            continuation.page = currentPage;
            continuation.label = 1;
            response = repository.sendMessage(pageInfo, tag, tabType, continuation);
            // When the repository suspends, the marker is returned up the chain, and load runs
            // again through invokeSuspend once the response is ready.
            if (response == suspended) {
                return suspended;
            }
            source = this;
        }
        
        // 处理响应
        Result2 result = (Result2) response;
        LoadResult loadResult;
        // A Failure becomes LoadResult.Error with its error and leaves the cursor unchanged.
        if (result instanceof Failure) {
            // 错误处理
            loadResult = new LoadResult.Error<>(((Failure) result).error);
        } else {
            // Result2 is expected to be only Failure or Success; anything else throws
            // NoWhenBranchMatchedException.
            if (!(result instanceof Success)) {
                // 不应该到达这里
                throw new NoWhenBranchMatchedException();
            }
            // 成功
            Success success = (Success) result;
            PageData pageData = (PageData) success.value;
            
            // 更新游标和总数
            PageQuery header = pageData.header;
            // If the header reports offset 40, the next load sends 40. A missing header resets the
            // cursor to 0, so the following request starts from the beginning again.
            source.cursor = header != null ? header.offset : 0L;
            source.pageCallback.invoke(Integer.valueOf((int) pageData.total));
            
            // 获取数据列表（空安全处理）
            PageData data = (PageData) success.value;
            // A null list is replaced by the empty list so the Page never holds null.
            List items = data.items;
            if (items == null) {
                items = EmptyList.INSTANCE;
            }
            
            // 计算下一页 key
            PageQuery headerData = data.header;
            // For example, page 3 with hasMore true gives nextKey 4. hasMore false, or no header,
            // gives null, which ends appending.
            Integer nextKey = headerData != null && headerData.hasMore ? Integer.valueOf(currentPage + 1) : null;
            
            // prevKey is always null, so this source never loads earlier pages.
            loadResult = new LoadResult.Page<>(items, null, nextKey);
        }
        return loadResult;
    }
    
    @Override
    public final Integer getRefreshKey(PagingState<Integer, IntimacyDetail> state) {
        // With no anchor, no page near it, or a page with neither key, null is returned and the
        // refresh load receives a null key, which load treats as page 1.
        Number anchor = state.getAnchorPosition();
        Integer refreshKey = null;
        if (anchor != null) {
            LoadResult.Page page = state.closestPageToPosition(anchor.intValue());
            Integer prevKey;
            int key;
            // Uses prevKey + 1 if present and otherwise nextKey - 1. Since load never sets
            // prevKey, pages from this source take the fallback: a page loaded as 3 with nextKey 4
            // gives 3. The refresh request still uses the stored cursor.
            if (page != null && (prevKey = (Integer) page.getPrevKey()) != null) {
                key = prevKey.intValue() + 1;
            } else {
                if (page == null) {
                    return refreshKey;
                }
                Integer nextKey = (Integer) page.getNextKey();
                if (nextKey == null) {
                    return refreshKey;
                }
                key = nextKey.intValue() - 1;
            }
            refreshKey = key;
        }
        return refreshKey;
    }
}
