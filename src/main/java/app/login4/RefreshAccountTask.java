/*
 * Runs a logout request as a suspendable task, using the captured user info's token (a fallback
 * string when null) and the given user id. LoginTracker.setEnabled(false) is called on a
 * successful response and after any exception, which is also logged with its message. A response
 * that is not a success ends the task with no further action.
 */
package app.login4;

import app.api3.LoginAccountApi;
import kotlinx.coroutines.CoroutineScope;
import app.audio2.Logger;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import app.coroutines.Coroutines;
import app.logging.ServiceFactory;
import app.net4.BaseResponse;
import app.text.AppHelper;
import com.alnera.video.vibe.lib_commons.model.UserInfo;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class RefreshAccountTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final LoginTracker $callback;
    public final UserInfo $userInfo;
    public final String $userId;
    /**
     * Resume point: 0 before logout is called and 1 after; any other value throws.
     */
    public int label;

    public RefreshAccountTask(UserInfo userInfo, String userId, LoginTracker callback, Continuation<? super RefreshAccountTask> continuation) {
        super(2, (Continuation) continuation);
        this.$userInfo = userInfo;
        this.$userId = userId;
        this.$callback = callback;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new RefreshAccountTask(this.$userInfo, this.$userId, this.$callback, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((RefreshAccountTask) (Object) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        switch (this.label) {
            case 0:
                ResultKt.throwOnFailure(obj);
                try {
                    LoginAccountApi loginAccountApi = (LoginAccountApi) ServiceFactory.getService(LoginAccountApi.class, true, true);
                    // A null $userInfo throws here and is handled by the catch below, like a
                    // failed request.
                    String token = this.$userInfo.getToken();
                    if (token == null) {
                        token = AppHelper.removeMarkers("");
                    }
                    // Set before the call so that a suspended logout resumes at case 1.
                    this.label = 1;
                    obj = loginAccountApi.logout(token, this.$userId, this);
                    if (obj == suspended) {
                        return suspended;
                    }
                    break;
                } catch (Exception e) {
                    Logger.INSTANCE.e(AppHelper.removeMarkers("Acc(oun)tNe*tIm+pl"), String.valueOf(e.getMessage()));
                    this.$callback.setEnabled(false);
                    return Unit.INSTANCE;
                }
            case 1:
                try {
                    // A failure delivered on resume is rethrown so that it gets the same logging
                    // and setEnabled(false) as a thrown exception.
                    ResultKt.throwOnFailure(obj);
                    break;
                } catch (Exception e) {
                    Logger.INSTANCE.e(AppHelper.removeMarkers("Acc(oun)tNe*tIm+pl"), String.valueOf(e.getMessage()));
                    this.$callback.setEnabled(false);
                    return Unit.INSTANCE;
                }
            default:
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }
        try {
            // A failed cast of an unexpected result type is caught below and still calls
            // setEnabled(false).
            if (((BaseResponse) obj).isSuccess()) {
                this.$callback.setEnabled(false);
            }
        } catch (Exception e) {
            Logger.INSTANCE.e(AppHelper.removeMarkers("Acc(oun)tNe*tIm+pl"), String.valueOf(e.getMessage()));
            this.$callback.setEnabled(false);
        }
        return Unit.INSTANCE;
    }
}
