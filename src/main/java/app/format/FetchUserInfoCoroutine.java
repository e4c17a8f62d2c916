/*
 * Requests the current user's info from the user API and, on success, hands the response to
 * ApplyExperienceCoroutine on the main dispatcher. It is a hand-built coroutine state machine.
 * label records which suspension point to resume at, so it must be set before each suspending
 * call, and invokeSuspend re-enters with that call's result in obj. An exception at any step is
 * logged under the same tag, and the coroutine finishes with Unit instead of failing.
 */
package app.format;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.internal.MainDispatcherLoader;
import kotlinx.coroutines.internal.MainDispatcherLoader;
import kotlinx.coroutines.CoroutineDispatcher;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.Unit;

import app.audio2.Logger;
import app.logformat.LogFormatter;
import app.logging.ServiceFactory;
import app.net4.BaseResponse;
import app.api3.UserApi;
import app.text.AppHelper;

import Z9e.Z0eT9R.f_m8r.fY04eZKU.W317iVja.preview.UserProfileActivity;

/**
 * @Description: 获取用户信息
 */
public final class FetchUserInfoCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * label is 0 before the API call, 1 while waiting for the call, and 2 while waiting for the
     * main-thread update; any other value throws.
     */
    public int label;
    public final UserProfileActivity host;

    public FetchUserInfoCoroutine(UserProfileActivity activity, Continuation<? super FetchUserInfoCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.host = activity;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new FetchUserInfoCoroutine(this.host, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object ioScope, Object continuation) {
        // Each run creates a fresh instance and starts it with Unit as the first result.
        return ((FetchUserInfoCoroutine) (Object) create((CoroutineScope) ioScope, (Continuation) continuation))
                .invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        switch (this.label) {
            case 0:
                ResultKt.throwOnFailure(obj);

                try {
                    final UserApi api = ServiceFactory.getService(UserApi.class, true, true);
                    final String key = AppHelper.removeMarkers("can(_ex)per*ien+ce_,cal-l");
                    // label is set before the call so a later resume enters case 1 holding the
                    // response.
                    this.label = 1;
                    obj = api.getUserInfo(key, this);
                    // The suspend marker means the request is still pending. Otherwise the
                    // response is already in obj, and control breaks out of the switch to the
                    // success check.
                    if (obj == coroutineSingletons) {
                        return coroutineSingletons;
                    }
                } catch (Exception e) {
                    Logger logger = Logger.INSTANCE;
                    String tag = AppHelper.removeMarkers("Use(rIn)foA*ct");
                    LogFormatter.log("e:", new StringBuilder(), e, logger, tag);
                    return Unit.INSTANCE;
                }
                break;
            case 1:
                try {
                    // A failure carried in the resume result is rethrown here, so it is logged the
                    // same way as an immediate failure.
                    ResultKt.throwOnFailure(obj);
                } catch (Exception e) {
                    Logger logger = Logger.INSTANCE;
                    String tag = AppHelper.removeMarkers("Use(rIn)foA*ct");
                    LogFormatter.log("e:", new StringBuilder(), e, logger, tag);
                    return Unit.INSTANCE;
                }
                break;
            case 2:
                try {
                    // This is reached after the main-thread update; all that remains is to rethrow
                    // a failure carried in obj, which is caught and logged.
                    ResultKt.throwOnFailure(obj);
                    return Unit.INSTANCE;
                } catch (Exception e) {
                    Logger logger = Logger.INSTANCE;
                    String tag = AppHelper.removeMarkers("Use(rIn)foA*ct");
                    LogFormatter.log("e:", new StringBuilder(), e, logger, tag);
                    return Unit.INSTANCE;
                }
            default:
                // This is reached only when the coroutine is resumed with a label the switch does
                // not handle.
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }

        try {
            BaseResponse response = (BaseResponse) obj;
            // A response that is not a success ends the run without touching the activity.
            if (response.isSuccess()) {
                CoroutineDispatcher ioDispatcher = Dispatchers.getIO();
                kotlinx.coroutines.MainCoroutineDispatcher mainDispatcher = MainDispatcherLoader.dispatcher;
                ApplyExperienceCoroutine block = new ApplyExperienceCoroutine(this.host, response, null);
                // label is set to 2 before withContext so that resuming after the main-thread
                // block goes to case 2.
                this.label = 2;
                if (BuildersKt.withContext(mainDispatcher, block, this) == coroutineSingletons) {
                    return coroutineSingletons;
                }
            }
        } catch (Exception e) {
            Logger logger = Logger.INSTANCE;
            String tag = AppHelper.removeMarkers("Use(rIn)foA*ct");
            LogFormatter.log("e:", new StringBuilder(), e, logger, tag);
        }
        return Unit.INSTANCE;
    }
}
