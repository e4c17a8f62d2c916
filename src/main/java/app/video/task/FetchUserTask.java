/*
 * Fetches the user's info with a fixed query key. If the response reports success, it switches to
 * the main dispatcher to run UserPropertiesUpdater with that response. invokeSuspend has three
 * states: 0 starts the request, 1 resumes with its response, and 2 resumes after the main-thread
 * update. Exceptions from any state are caught and routed through the labelled block to a single
 * log call, and the task still returns Unit instead of failing.
 */
package app.video.task;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.MainCoroutineDispatcher;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlinx.coroutines.internal.MainDispatcherLoader;
import kotlinx.coroutines.CoroutineDispatcher;
import app.api3.UserApi;
import app.audio2.Logger;
import app.call.control.LiveCallChatActivity;
import app.format.LogFormatter;
import app.logging.ServiceFactory;
import app.net4.BaseResponse;
import app.text.AppHelper;
import com.alnera.video.vibe.lib_commons.model.UserInfo;

public final class FetchUserTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public int label;
    public final LiveCallChatActivity host;

    public FetchUserTask(LiveCallChatActivity host, Continuation<? super FetchUserTask> continuation) {
        super(2, (Continuation) continuation);
        this.host = host;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new FetchUserTask(host, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((FetchUserTask) (Object) this.create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Assigned on every path that leaves the failure block, so it always holds the caught
        // exception when the log call runs.
        Exception error;
        // Breaking out of this labelled block jumps straight to the shared error logging after it.
        failure: {
            switch (this.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                try {
                    // Creating the service sits inside the try, so a failure to build the API is
                    // logged the same way as a failed request.
                    UserApi api = ServiceFactory.getService(UserApi.class, true, true);
                    String key = AppHelper.removeMarkers("can(_ex)per*ien+ce_,cal-l");
                    // Advanced before the request so that a suspended call resumes in case 1.
                    this.label = 1;
                    result = api.getUserInfo(key, this);
                    if (result == suspended) {
                        return suspended;
                    }
                } catch (Exception e) {
                    error = e;
                    break failure;
                }
                break;
            case 1:
                try {
                    ResultKt.throwOnFailure(result);
                } catch (Exception e) {
                    error = e;
                    break failure;
                }
                break;
            // State 2 means the main-thread update has finished. All that remains is to rethrow
            // any failure it produced.
            case 2:
                try {
                    ResultKt.throwOnFailure(result);
                    return Unit.INSTANCE;
                } catch (Exception e) {
                    error = e;
                    break failure;
                }
            default:
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
            }

            // Reached only from states 0 and 1, once a response object is in hand.
            try {
                BaseResponse<UserInfo> response = (BaseResponse<UserInfo>) result;
                // An unsuccessful response ends the task quietly, with no update and no log entry.
                if (response.isSuccess()) {
                    CoroutineDispatcher defaultDispatcher = Dispatchers.getDefault();
                    MainCoroutineDispatcher mainDispatcher = MainDispatcherLoader.dispatcher;
                    UserPropertiesUpdater updater = new UserPropertiesUpdater(this.host, response, null);
                    // Label 2 is set first, so resuming after the context switch returns at case 2
                    // instead of processing the response again.
                    this.label = 2;
                    if (BuildersKt.withContext(mainDispatcher, updater, this) == suspended) {
                        return suspended;
                    }
                }
                return Unit.INSTANCE;
            } catch (Exception e) {
                error = e;
            }
        }

        Logger logger = Logger.INSTANCE;
        String tag = AppHelper.removeMarkers("Cha(tAc)t");
        LogFormatter.logError("e:", new StringBuilder(), error, logger, tag);
        return Unit.INSTANCE;
    }
}
