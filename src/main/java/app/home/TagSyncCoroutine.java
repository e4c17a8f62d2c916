/*
 * Joins the tags into one string and sends it, with the stored access token, to
 * ContentApi.deleteResource. Only the response's text is logged. label 0 makes the call and label
 * 1 receives the resumed result. Any caught exception ends in one error path: it posts a string
 * resource to errorMessage and logs the exception with its stack.
 */
package app.home;

import app.api3.ContentApi;
import app.audio2.Logger;
import app.logging.ServiceFactory;
import app.net4.BaseResponse;
import app.text.AppHelper;
import app.upload3.StatusViews;
import app.user.UserManager;
import com.alnera.video.vibe.R;
import java.util.List;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.collections.CollectionsKt;

public final class TagSyncCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * 0 before the call and 1 after a suspension; other values throw.
     */
    public int label;
    public final List<String> tags;
    public final UserProfileViewModel viewModel;

    public TagSyncCoroutine(List<String> tags, UserProfileViewModel userProfileViewModel, Continuation<? super TagSyncCoroutine> continuation) {
        super(2, (Continuation) continuation);

        this.tags = tags;
        this.viewModel = userProfileViewModel;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new TagSyncCoroutine(tags, viewModel, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((TagSyncCoroutine) (Object) create(p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspendState = CoroutineSingletons.COROUTINE_SUSPENDED;
        Exception error;
        attempt: {
            switch (this.label) {
                case 0:
                    ResultKt.throwOnFailure(result);
                    try {
                        // The separator is the removeMarkers result, with empty prefix and postfix
                        // and no transform. A limit of -1 means no truncation, so the "..." marker
                        // is never appended; for example, three tags give three joined parts.
                        String reason = CollectionsKt.joinToString(tags, AppHelper.removeMarkers(","), "", "", -1, "...", null);
                        ContentApi contentApi = ServiceFactory.getService(ContentApi.class, true, true);
                        String accessToken = UserManager.store.getAccessToken();
                        // label is set before the call so that a suspended request resumes in case
                        // 1.
                        label = 1;
                        result = contentApi.deleteResource(reason, accessToken, this);
                        if (result == suspendState) {
                            return suspendState;
                        }
                    } catch (Exception e) {
                        error = e;
                        // Breaking out of attempt lands on the shared error path after the block.
                        break attempt;
                    }
                    break;
                case 1:
                    try {
                        // This rethrow sits inside try, so a failure on resume reaches the error
                        // path. The throwOnFailure in case 0 sits outside any try.
                        ResultKt.throwOnFailure(result);
                    } catch (Exception e) {
                        error = e;
                        break attempt;
                    }
                    break;
                default:
                    throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
            }
            try {
                // The response is only logged and its success flag is not read. Any response that
                // arrives ends the run here with Unit.
                BaseResponse response = (BaseResponse) result;
                Logger.INSTANCE.debug(AppHelper.removeMarkers("Upd(ate)Use*rMo+del"), AppHelper.removeMarkers("del(ete)Con*ten+t: ") + response);
                return Unit.INSTANCE;
            } catch (Exception e) {
                error = e;
            }
        }
        // Every caught exception gets the same generic string resource, whatever the exception
        // was.
        viewModel.errorMessage.postValue(StatusViews.getStringRes(R.string.ffi));
        Logger logger = Logger.INSTANCE;
        String tag = AppHelper.removeMarkers("Upd(ate)Use*rMo+del");
        // The exception itself goes only to the log, not to the user-facing message.
        Logger.logWithStack("del(ete)Con*ten+t e,rro-r: ", new StringBuilder(), error, logger, tag);
        return Unit.INSTANCE;
    }
}
