/*
 * Loads one page of records for FeedViewModel as a coroutine body and publishes the result to the
 * model's refreshInfo LiveData. On first entry it builds a request from the model's paging query,
 * fetches it on the IO dispatcher and suspends. On resumption it converts the response into Record
 * items, then either replaces or extends the shown list depending on refresh. It also updates the
 * paging offset and hasMore. pageIndex records how far the body has got, so invokeSuspend must
 * first run at 0 and be resumed at most once, at 1.
 */
package app.feed2;

import app.record.Record;
import androidx.lifecycle.MutableLiveData;

import app.audio2.Logger;
import kotlin.collections.CollectionsKt;
import app.empty.AppUtils;
import app.events6.ServiceLocator;
import app.join.SdkBootstrap;
import app.net3.ApiResponse;
import app.rpc.CachePolicy;
import app.result.Failure;
import app.result.PageQuery;
import app.result.Result2;
import app.result.Success;
import app.text.AppHelper;

import com.alnera.lib.scommon.Page;
import com.alnera.lib.wire.publish.NetException;
import com.alnera.video.vibe.lib_commons.model.RefreshInfo;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;

import kotlin.jvm.functions.Function2;

import java.util.ArrayList;
import java.util.Collection;

import kotlinx.coroutines.flow.Flow;

import photo.ABTestResponse;
import photo.PhotoItem;
import photo.BillingManager;
import okio.ByteString;

import remote.result.ItemCoroutine;
import remote.result.ResultHolder;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class FeedPageLoader extends SuspendLambda implements Function2<Object, Object, Object> {

    /**
     * Resume label: 0 before the fetch and 1 after it has suspended waiting for the response. Any
     * other value makes invokeSuspend throw.
     */
    public int pageIndex;
    public final FeedViewModel viewModel;
    /**
     * True replaces the shown list with the new page; false appends the page after the items
     * already held in refreshInfo.
     */
    public final boolean refresh;

    public FeedPageLoader(FeedViewModel viewModel, boolean refresh, Continuation<? super FeedPageLoader> continuation) {
        // Arity 2 matches invoke's two arguments, the coroutine scope and the continuation.
        super(2, (Continuation) continuation);
        this.viewModel = viewModel;
        this.refresh = refresh;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // Each start gets a fresh instance with the same model and refresh flag and pageIndex back
        // at 0; the receiver argument is not used.
        return (Continuation<Unit>) (Continuation) new FeedPageLoader(viewModel, refresh, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((FeedPageLoader) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        FeedViewModel viewModel = this.viewModel;
        // Resuming at label 1 skips the request and goes straight to the response passed in as
        // result.
        if (pageIndex != 0) {
            if (pageIndex != 1) {
                throw new IllegalStateException(AppHelper.decode("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
            }
            ResultKt.throwOnFailure(result);
        } else {
            ResultKt.throwOnFailure(result);
            ServiceLocator.ServiceLocatorHolder.getClass();
            ResultHolder userService = ServiceLocator.ServiceLocatorHolder.get().getUserService();
            PageQuery paging = viewModel.paging;
            // Set before suspending, so the resumed call lands in the label 1 branch rather than
            // sending the request again.
            this.pageIndex = 1;
            userService.getClass();
            BillingManager request = new BillingManager(AppUtils.toPage(paging), ByteString.EMPTY);
            Flow<ApiResponse<ABTestResponse>> flow = userService.value.fetchRecordList(request, userService.reason, null, null, CachePolicy.MIDDLE, AppHelper.decode(""));
            // Runs ItemCoroutine over the flow on the IO dispatcher. If it suspends, the marker is
            // returned and the response arrives later through a second invokeSuspend call.
            result = BuildersKt.withContext(Dispatchers.getIO(), new ItemCoroutine(flow, null), this);
            if (result == coroutineSingletons) {
                return coroutineSingletons;
            }
        }
        // Here result is the Result2 from the fetch, whether it completed directly or came in on
        // resumption.
        Result2 responseResult = (Result2) result;
        boolean z = refresh;
        if (responseResult instanceof Success) {
            ABTestResponse abTestResponse = (ABTestResponse) ((Success) responseResult).value;
            Logger.INSTANCE.d(AppHelper.decode("Vib(eVi)ewM*ode+l"), AppHelper.decode("pho(toW)all*Vid+eoP,ict-ure. pa/ge=") + (abTestResponse.getPage()) + AppHelper.decode(" li(st )siz*e=") + (abTestResponse.getList().size()));
            Iterable<PhotoItem> list = abTestResponse.getList();
            // Initial capacity is the list's size when it is a Collection, otherwise 10.
            ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(list, 10));
            for (PhotoItem item : list) {
                arrayList.add(new Record(item.getId(), item.getTitle(), item.isEnabled()));
            }
            ArrayList arrayList2 = new ArrayList(arrayList);
            ArrayList arrayList3;
            if (z) {
                arrayList3 = arrayList2;
            } else {
                // Append the new page to the items already shown
                arrayList3 = new ArrayList();
                RefreshInfo topicRefresh = (RefreshInfo) viewModel.refreshInfo.getValue();
                Collection list2 = topicRefresh != null ? topicRefresh.getList() : null;
                // A null LiveData value or an empty list adds nothing, so the first appending load
                // shows only this page. With 20 items shown and 10 fetched, the new list holds 30,
                // with the old items first.
                if (list2 != null && !list2.isEmpty()) {
                    arrayList3.addAll(list2);
                }
                arrayList3.addAll(arrayList2);
            }
            Page page = abTestResponse.getPage();
            // A response without page data resets the offset to 0 and also turns hasMore off.
            viewModel.paging.offset = page != null ? page.getOffset() : 0L;
            Page page1 = abTestResponse.getPage();
            viewModel.hasMore = page1 != null && page1.getHas_more();
            // The fourth argument is true on this path and false on the failure path.
            viewModel.refreshInfo.setValue(new RefreshInfo(arrayList3, viewModel.hasMore, z, true, null));
        }
        if (responseResult instanceof Failure) {
            Throwable error = ((Failure) responseResult).error;
            // Only NetException failures reach the UI; any other error leaves refreshInfo
            // unchanged.
            if (error instanceof NetException) {
                NetException exception = (NetException) error;
                Logger logger = Logger.INSTANCE;
                String tag = AppHelper.decode("Vib(eVi)ewM*ode+l");
                SdkBootstrap.appendError("err(or:) ", new StringBuilder(), exception, logger, tag);
                MutableLiveData<RefreshInfo<Record>> initInfo = viewModel.refreshInfo;
                ArrayList values = null;
                // On refresh the list becomes a single Record(0); when appending, the list is
                // null. hasMore is passed as false, but the model's own hasMore field keeps its
                // value.
                if (z) {
                    values = AppHelper.toMutableArrayList(new Record[]{new Record(0)});
                }
                initInfo.setValue(new RefreshInfo(values, false, z, false, null));
            }
        }
        return Unit.INSTANCE;
    }
}
