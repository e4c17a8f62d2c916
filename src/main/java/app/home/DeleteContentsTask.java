/*
 * Joins the ids into one string, sends a single deleteResource request with the session's database
 * value, and reacts to the response. The stage field tells invokeSuspend whether it is starting
 * (0) or resuming after the request (1). On success, a toast is shown and the same ids list is
 * posted to the view model's tags LiveData, so observers receive exactly the ids that were
 * requested. A non-success response does nothing. Exceptions from joining, from the request or
 * from the response check all go through break failed to one logging tail.
 */
package app.home;

import app.api3.ContentApi;
import app.audio2.Logger;
import app.audio2.ToastUtils;
import app.logging.ServiceFactory;
import app.logs.ErrorLogHelper;
import app.net4.BaseResponse;
import app.audio2.ResourceUtils;
import app.text.StringDecoder;
import app.user.SessionHolder;
import java.util.Iterator;
import java.util.List;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

// Deletes the given contents as one comma-separated id list; errors are only logged.
public final class DeleteContentsTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public int stage;
    public final List<String> ids;
    public final ContentReviewViewModel viewModel;

    public DeleteContentsTask(List<String> ids, ContentReviewViewModel viewModel, Continuation<? super DeleteContentsTask> $completion) {
        super(2, (Continuation) $completion);
        this.ids = ids;
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new DeleteContentsTask(this.ids, this.viewModel, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((DeleteContentsTask) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        int stage = this.stage;
        List<String> ids = this.ids;
        done: {
            Exception e;
            failed: {
                if (stage != 0) {
                    if (stage != 1) {
                        throw new IllegalStateException(StringDecoder.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
                    }
                    try {
                        ResultKt.throwOnFailure($result);
                    } catch (Exception e1) {
                        e = e1;
                        break failed;
                    }
                } else {
                    // Kept outside the try so that a failed start result is not absorbed by the
                    // logging path.
                    ResultKt.throwOnFailure($result);
                    try {
                        StringBuilder sb = new StringBuilder();
                        Iterator iterator = ids.iterator();
                        while (iterator.hasNext()) {
                            // Every id gets a trailing comma, so ["a", "b"] first builds "a,b,"
                            // and removing the last character gives "a,b". An empty list leaves
                            // the builder empty, so deleteCharAt(-1) throws
                            // StringIndexOutOfBoundsException, which the catch routes to the error
                            // log without any request being sent.
                            sb.append((String) iterator.next() + ",");
                        }
                        // drop the trailing comma
                        sb.deleteCharAt(sb.length() - 1);
                        ContentApi contentApi = ServiceFactory.getService(ContentApi.class, true, true);
                        String idList = sb.toString();
                        String database = SessionHolder.store.getDatabase();
                        // Set before the request so that the resumed frame takes the stage 1
                        // branch and then checks the response.
                        this.stage = 1;
                        $result = contentApi.deleteResource(idList, database, this);
                        if ($result == coroutineSuspended) {
                            return coroutineSuspended;
                        }
                    } catch (Exception e1) {
                        e = e1;
                        break failed;
                    }
                }
                try {
                    if (((BaseResponse) $result).isSuccess()) {
                        ToastUtils.showToast(ResourceUtils.getString(com.alnera.video.vibe.R.string.iu7));
                        // The posted value is the input list object itself, not a filtered or
                        // rebuilt one.
                        this.viewModel.getTagsLive().postValue(ids);
                    }
                    break done;
                } catch (Exception e1) {
                    e = e1;
                }
            }
            // Reached only through break failed; the log text differs from the other content tasks
            // but uses the same tag.
            Logger logger = Logger.INSTANCE;
            String tag = StringDecoder.removeMarkers("Use(rCo)nte*ntM+ode,l");
            ErrorLogHelper.logError("del(Con)ten*t e+rro,r: ", new StringBuilder(), e, logger, tag);
        }
        return Unit.INSTANCE;
    }
}
