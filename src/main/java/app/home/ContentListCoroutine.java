/*
 * Fetches one page from ContentApi.getContentList with the keyword, type, page index and page size
 * it was built with, and publishes the outcome to ContentReviewViewModel. A failed reply or any
 * thrown exception posts -1 to getLoadStateLive. A successful reply posts its list, passed through
 * filterReviewed with the append flag, to getReviewedContentLive for type -1 or getContentListLive
 * for type 0. Label 0 starts the request and may suspend; label 1 resumes with the reply.
 */
package app.home;

import com.alnera.video.vibe.lib_commons.model.ContentDataList;

import app.api3.ContentApi;
import app.audio2.Logger;
import app.logging.ServiceFactory;
import app.net4.BaseResponse;
import app.text.AppHelper;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import androidx.lifecycle.MutableLiveData;

public final class ContentListCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final boolean append;
    public final String keyword;
    public final int pageIndex;
    public final int pageSize;
    /**
     * 0 before the request, 1 once it has been sent; any other value makes invokeSuspend throw.
     */
    public int label;
    public final ContentReviewViewModel viewModel;
    public final int type;

    public ContentListCoroutine(String str, int i, int i2, int i3, ContentReviewViewModel contentReviewViewModel, boolean z, Continuation<? super ContentListCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.keyword = str;
        this.type = i;
        this.pageIndex = i2;
        this.pageSize = i3;
        this.viewModel = contentReviewViewModel;
        this.append = z;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new ContentListCoroutine(this.keyword, this.type, this.pageIndex, this.pageSize, this.viewModel, this.append, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ContentListCoroutine) (Object) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object a = CoroutineSingletons.COROUTINE_SUSPENDED;
        ContentReviewViewModel viewModel = this.viewModel;
        // For label 1 the result check is deferred into the try below, so a failed network result
        // is caught there and reported like any other exception.
        switch (this.label) {
            case 0:
                ResultKt.throwOnFailure(obj);
                break;
            case 1:
                break;
            default:
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }
        try {
            // The label is set to 1 before the call, so a resumption lands in the else branch
            // instead of sending the request again.
            if (this.label == 0) {
                ContentApi contentApi = ServiceFactory.getService(ContentApi.class, true, true);
                this.label = 1;
                obj = contentApi.getContentList(this.keyword, this.type, this.pageIndex, this.pageSize, this);
                // When the API suspends, the marker is returned, and the coroutine later re-enters
                // with the reply in obj.
                if (obj == a) {
                    return a;
                }
            } else {
                ResultKt.throwOnFailure(obj);
            }
            BaseResponse baseResponse = (BaseResponse) obj;
            if (!baseResponse.isSuccess()) {
                Logger.INSTANCE.e(AppHelper.removeMarkers("Use(rCo)nte*ntM+ode,l"),
                        AppHelper.removeMarkers("req(ues)tUs*erC+ont,ent- fa.ile/d: ") + baseResponse);
                viewModel.getLoadStateLive().postValue(-1);
                return Unit.INSTANCE;
            }
            // Only a next value of 0 is posted, as load state 0; any other next leaves the load
            // state unchanged here.
            if (baseResponse.getNext() == 0) {
                MutableLiveData<Integer> loadStateLive = viewModel.getLoadStateLive();
                int next = baseResponse.getNext();
                loadStateLive.postValue(next);
            }
            // Types other than -1 and 0 publish no list, even on success.
            switch (this.type) {
                case -1:
                    // getData is cast to ContentDataList without a null check, so a null body
                    // throws and ends up in the catch below.
                    viewModel.getReviewedContentLive().postValue(ContentReviewViewModel.filterReviewed(viewModel, ((ContentDataList) baseResponse.getData()).getList(), this.append));
                    break;
                case 0:
                    viewModel.getContentListLive().postValue(ContentReviewViewModel.filterReviewed(viewModel, ((ContentDataList) baseResponse.getData()).getList(), this.append));
                    break;
            }
        } catch (Exception e) {
            // Any exception, including a failure delivered on resumption, becomes load state -1
            // and is logged with its stack.
            viewModel.getLoadStateLive().postValue(-1);
            Logger logger = Logger.INSTANCE;
            String tag = AppHelper.removeMarkers("Use(rCo)nte*ntM+ode,l");
            Logger.logWithStack("req(ues)tUs*erC+ont,ent- er.ror/: ", new StringBuilder(), e, logger, tag);
        }
        return Unit.INSTANCE;
    }
}
