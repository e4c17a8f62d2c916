/*
 * A coroutine body with one suspension point, the getContentListWithAvatar request, after which
 * the response is turned into LiveData output. The labeled blocks route control. break done skips
 * the error logging, break failed carries a caught exception to the shared logging tail, and every
 * path ends by returning Unit. On success, a new ContentDataList is posted that keeps the
 * auto-change item and replaces the list with filterReviewed's result. A non-success response logs
 * its message, and any exception from the request or from reading the response is passed to
 * ErrorLogHelper.
 */
package app.home;

import app.api3.ContentApi;
import app.audio2.Logger;
import app.logging.ServiceFactory;
import app.logs.ErrorLogHelper;
import app.net4.BaseResponse;
import app.text.StringDecoder;
import com.alnera.video.vibe.lib_commons.model.ContentDataList;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

// Loads the content list of a channel tab and publishes the filtered result.
public final class ContentListLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Resume label: 0 on first entry, 1 after the request suspended.
     */
    public int stage;
    public final String channelId;
    public final String tabType;
    public final ContentReviewViewModel viewModel;

    public ContentListLoader(String channelId, String tabType, ContentReviewViewModel viewModel, Continuation<? super ContentListLoader> $completion) {
        super(2, (Continuation) $completion);
        this.channelId = channelId;
        this.tabType = tabType;
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        String tabType = this.tabType;
        ContentReviewViewModel viewModel = this.viewModel;
        return (Continuation<Unit>) (Continuation) new ContentListLoader(this.channelId, tabType, viewModel, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ContentListLoader) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        ContentReviewViewModel viewModel = this.viewModel;
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        int stage = this.stage;
        done: {
            Exception e;
            failed: {
                if (stage != 0) {
                    if (stage != 1) {
                        throw new IllegalStateException(StringDecoder.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
                    }
                    // A request that fails after suspending arrives as a failure result;
                    // throwOnFailure rethrows it here so it reaches the same logging path as a
                    // synchronous error.
                    try {
                        ResultKt.throwOnFailure($result);
                    } catch (Exception e1) {
                        e = e1;
                        break failed;
                    }
                } else {
                    // This sits outside the try, so a failed start result propagates to the caller
                    // instead of being logged.
                    ResultKt.throwOnFailure($result);
                    try {
                        ContentApi contentApi = ServiceFactory.getService(ContentApi.class, true, true);
                        String channelId = this.channelId;
                        String tabType = this.tabType;
                        // Set before the call so that resumption enters the stage 1 branch and
                        // continues straight to the response handling below.
                        this.stage = 1;
                        $result = contentApi.getContentListWithAvatar(channelId, 1, -1, tabType, this);
                        if ($result == coroutineSuspended) {
                            return coroutineSuspended;
                        }
                    } catch (Exception e1) {
                        e = e1;
                        break failed;
                    }
                }
                try {
                    BaseResponse response = (BaseResponse) $result;
                    if (response.isSuccess()) {
                        // The response data is cast and read twice, once for the auto-change item
                        // and once for the list, and filterReviewed receives the view model, the
                        // raw list and true. A null data payload throws here and is logged by the
                        // catch below.
                        viewModel.getContentDataListLive().postValue(new ContentDataList(((ContentDataList) response.getData()).getAutoChangeItem(),
                                ContentReviewViewModel.filterReviewed(viewModel, ((ContentDataList) response.getData()).getList(), true)));
                        break done;
                    }
                    // A non-success response is not treated as an exception: its message is logged
                    // and the coroutine finishes without posting anything.
                    Logger.INSTANCE.e(StringDecoder.removeMarkers("Use(rCo)nte*ntM+ode,l"),
                            StringDecoder.removeMarkers("req(ues)tUs*erC+ont,ent- er.ror/: ") + response.getMsg());
                    break done;
                } catch (Exception e1) {
                    e = e1;
                }
            }
            // Shared tail for every caught exception, reachable only through break failed.
            Logger logger = Logger.INSTANCE;
            String tag = StringDecoder.removeMarkers("Use(rCo)nte*ntM+ode,l");
            ErrorLogHelper.logError("req(ues)tUs*erC+ont,ent- er.ror/: ", new StringBuilder(), e, logger, tag);
        }
        return Unit.INSTANCE;
    }
}
