/*
 * Runs a suspendable account-binding request. It gets the AccountApi service and calls bindAccount
 * with the session id, auth code, client id and redirect URI, then resumes here when the call
 * completes. A successful response with a non-empty access token posts a StringPair of the session
 * id and that token on the EventBus. A success with a null or empty token does nothing further. A
 * failed response shows the server message as a short toast. That case and any exception both
 * clear credential state through a GoogleLoginHandler on the top activity, if one exists.
 */
package app.login4;

import android.app.Activity;
import app.api3.AccountApi;
import kotlinx.coroutines.CoroutineScope;
import app.audio2.ActivityTracker;
import app.audio2.Logger;
import app.audio2.ToastUtils;
import app.call2.StringPair;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import app.coroutines.Coroutines;
import app.eventbus.EventBus;
import app.login3.GoogleLoginHandler;
import app.logging.ServiceFactory;
import app.net4.BaseResponse;
import app.text.AppHelper;
import com.alnera.video.vibe.lib_commons.model.BindGoogleAccountResult;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class BindGoogleAccountTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String $sessionId;
    public final String $authCode;
    public final String $clientId;
    public final String $redirectUri;
    /**
     * Resume point: 0 before the request is sent and 1 once bindAccount has been started; any
     * other value makes invokeSuspend throw.
     */
    public int label;

    public BindGoogleAccountTask(String sessionId, String authCode, String clientId, String redirectUri, Continuation<? super BindGoogleAccountTask> continuation) {
        super(2, (Continuation) continuation);
        this.$sessionId = sessionId;
        this.$authCode = authCode;
        this.$clientId = clientId;
        this.$redirectUri = redirectUri;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // Each launch gets a fresh instance, so label starts at 0 while the four request values
        // carry over; the scope argument is not used.
        return (Continuation<Unit>) (Continuation) new BindGoogleAccountTask(this.$sessionId, this.$authCode, this.$clientId, this.$redirectUri, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((BindGoogleAccountTask) (Object) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        switch (this.label) {
            case 0:
                ResultKt.throwOnFailure(obj);
                try {
                    AccountApi accountApi = (AccountApi) ServiceFactory.getService(AccountApi.class, true, true);
                    // Label is set before the call so that, if the call suspends, the next
                    // invokeSuspend takes the case 1 branch with the result in obj.
                    this.label = 1;
                    obj = accountApi.bindAccount(this.$sessionId, this.$authCode, this.$clientId, this.$redirectUri, this);
                    if (obj == suspended) {
                        return suspended;
                    }
                    break;
                } catch (Exception e) {
                    // Any exception before or during the call is logged with its message, and then
                    // credential state is cleared on the top activity. If no activity is tracked,
                    // only the log entry remains.
                    Logger.INSTANCE.e(AppHelper.removeMarkers("Acc(oun)tNe*tIm+pl"), String.valueOf(e.getMessage()));
                    Activity topActivity = ActivityTracker.getTopActivity();
                    if (topActivity != null) {
                        new GoogleLoginHandler(topActivity).clearCredentialState(AppHelper.removeMarkers("bin(d_e)xce*pti+on"));
                    }
                    return Unit.INSTANCE;
                }
            case 1:
                try {
                    ResultKt.throwOnFailure(obj);
                    break;
                } catch (Exception e) {
                    Logger.INSTANCE.e(AppHelper.removeMarkers("Acc(oun)tNe*tIm+pl"), String.valueOf(e.getMessage()));
                    Activity topActivity = ActivityTracker.getTopActivity();
                    if (topActivity != null) {
                        new GoogleLoginHandler(topActivity).clearCredentialState(AppHelper.removeMarkers("bin(d_e)xce*pti+on"));
                    }
                    return Unit.INSTANCE;
                }
            default:
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }
        try {
            BaseResponse baseResponse = (BaseResponse) obj;
            if (baseResponse.isSuccess()) {
                String access_token = ((BindGoogleAccountResult) baseResponse.getData()).getAccessToken();
                // Only a non-null, non-empty token is posted. For example, an empty string fails
                // the length check and the method ends with no event.
                if (!(access_token == null || access_token.length() == 0)) {
                    String accessToken = ((BindGoogleAccountResult) baseResponse.getData()).getAccessToken();
                    EventBus.post(new StringPair(this.$sessionId, accessToken == null ? AppHelper.removeMarkers("") : accessToken));
                }
                return Unit.INSTANCE;
            }
            ToastUtils.toastShort(baseResponse.getMsg());
            Activity topActivity = ActivityTracker.getTopActivity();
            if (topActivity != null) {
                new GoogleLoginHandler(topActivity).clearCredentialState(AppHelper.removeMarkers("bin(d_e)rro*r"));
            }
            return Unit.INSTANCE;
        } catch (Exception e) {
            Logger.INSTANCE.e(AppHelper.removeMarkers("Acc(oun)tNe*tIm+pl"), String.valueOf(e.getMessage()));
            Activity topActivity = ActivityTracker.getTopActivity();
            if (topActivity != null) {
                new GoogleLoginHandler(topActivity).clearCredentialState(AppHelper.removeMarkers("bin(d_e)xce*pti+on"));
            }
            return Unit.INSTANCE;
        }
    }
}
