/*
 * Binds a phone to a third-party account as a suspendable task. It calls bindPhone with an account
 * key made by joining the platform and open id, the platform, and the phone and verify code, with
 * null values replaced by a fallback string. On success with user info it stores that info in
 * CurrentUser and notifies LoginTracker of the login. A success without user info, a failed
 * response and any exception are all reported as a phone bind failure plus a phone error event. A
 * failed response with status 4009 also clears the current user info first.
 */
package app.login4;

import app.api3.LoginAccountApi;
import kotlinx.coroutines.CoroutineScope;
import app.audio2.Logger;
import app.audio2.Logs;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import app.coroutines.Coroutines;
import app.logging.ServiceFactory;
import app.net4.BaseResponse;
import app.text.AppHelper;
import app.tracking.EventReporter;
import com.alnera.video.vibe.lib_commons.model.UserData;
import com.alnera.video.vibe.lib_commons.model.UserInfo;
import session.CurrentUser;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class ThirdPartyLoginTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final LoginTracker $callback;
    public final String $openId;
    public final String $phone;
    public final String $platform;
    public final String $verifyCode;
    /**
     * Resume point: 0 before bindPhone and 1 after it was started; other values throw.
     */
    public int label;

    public ThirdPartyLoginTask(LoginTracker callback, String platform, String openId, String phone, String verifyCode, Continuation continuation) {
        super(2, continuation);
        this.$platform = platform;
        this.$openId = openId;
        this.$phone = phone;
        this.$verifyCode = verifyCode;
        this.$callback = callback;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new ThirdPartyLoginTask(this.$callback, this.$platform, this.$openId, this.$phone, this.$verifyCode, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ThirdPartyLoginTask) (Object) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        switch (this.label) {
            case 0:
                ResultKt.throwOnFailure(obj);
                try {
                    LoginAccountApi loginAccountApi = (LoginAccountApi) ServiceFactory.getService(LoginAccountApi.class, true, true);
                    // Plain concatenation: for example, platform "g" and openId "123" give "g123",
                    // and a null part becomes the text "null".
                    String account = this.$platform + this.$openId;
                    String platform = this.$platform;
                    String phone = this.$phone;
                    if (phone == null) {
                        phone = AppHelper.removeMarkers("");
                    }
                    String verifyCode = this.$verifyCode;
                    if (verifyCode == null) {
                        verifyCode = AppHelper.removeMarkers("");
                    }
                    // Set before the call so that a suspended request resumes at case 1 with the
                    // response in obj.
                    this.label = 1;
                    obj = loginAccountApi.bindPhone(account, platform, phone, verifyCode, this);
                    if (obj == suspended) {
                        return suspended;
                    }
                    break;
                } catch (Exception e) {
                    Logger.INSTANCE.e(AppHelper.removeMarkers("Acc(oun)tNe*tIm+pl"), String.valueOf(e.getMessage()));
                    // Exceptions pass -1 as the status and a message the callback builds from the
                    // exception; that message is computed separately for each of the two reports.
                    this.$callback.reportPhoneBindFailed(-1, this.$callback.exceptionMessage(e));
                    EventReporter.reportPhoneError(this.$callback.exceptionMessage(e));
                    return Unit.INSTANCE;
                }
            case 1:
                try {
                    ResultKt.throwOnFailure(obj);
                    break;
                } catch (Exception e) {
                    Logger.INSTANCE.e(AppHelper.removeMarkers("Acc(oun)tNe*tIm+pl"), String.valueOf(e.getMessage()));
                    this.$callback.reportPhoneBindFailed(-1, this.$callback.exceptionMessage(e));
                    EventReporter.reportPhoneError(this.$callback.exceptionMessage(e));
                    return Unit.INSTANCE;
                }
            default:
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }
        BaseResponse baseResponse;
        boolean success;
        // A failed cast or a null response here is reported with status -1 before CurrentUser is
        // read.
        try {
            baseResponse = (BaseResponse) obj;
            success = baseResponse.isSuccess();
        } catch (Exception e) {
            Logger.INSTANCE.e(AppHelper.removeMarkers("Acc(oun)tNe*tIm+pl"), String.valueOf(e.getMessage()));
            this.$callback.reportPhoneBindFailed(-1, this.$callback.exceptionMessage(e));
            EventReporter.reportPhoneError(this.$callback.exceptionMessage(e));
            return Unit.INSTANCE;
        }
        CurrentUser instance = CurrentUser.Singleton.instance;
        try {
            if (success) {
                UserData thirdLoginModel = (UserData) baseResponse.getData();
                // Missing data counts as an existing user, and the flag is logged before user info
                // is checked.
                boolean isNew = thirdLoginModel != null ? thirdLoginModel.getIsNew() : false;
                Logger.INSTANCE.d(AppHelper.removeMarkers("Acc(oun)tNe*tIm+pl"), AppHelper.removeMarkers("pho(neB)ind* is+ ne,w u-ser. ") + isNew);
                UserInfo userInfo = thirdLoginModel != null ? thirdLoginModel.getUserInfo() : null;
                // Without user info nothing is stored, and the failure is reported with status -1
                // and a fallback message.
                if (userInfo == null) {
                    this.$callback.reportPhoneBindFailed(-1, AppHelper.removeMarkers(""));
                    EventReporter.reportPhoneError(AppHelper.removeMarkers("use(r n)ull"));
                    return Unit.INSTANCE;
                }
                instance.setUserInfo(userInfo);
                Logger.info(AppHelper.removeMarkers("Acc(oun)tNe*tIm+pl"), AppHelper.removeMarkers("onP(hon)eBi*ndS+uc ,-> "));
                // Passes 1 and false, and a fallback string instead of the phone, along with the
                // user info read back from CurrentUser.
                LoginTracker.notifyLoginSuccess(1, false, isNew, instance.userInfo, AppHelper.removeMarkers(""));
                return Unit.INSTANCE;
            }
            // Only status 4009 clears the stored user info. Every failed status, 4009 included, is
            // then reported with the server status and message, which may be null.
            if (baseResponse.getStatus() == 4009) {
                Logs.logMessage(AppHelper.removeMarkers("Acc(oun)tNe*tIm+pl"), AppHelper.removeMarkers("han(dle) to*ken+ in,val-id."));
                instance.setUserInfo((UserInfo) null);
            }
            this.$callback.reportPhoneBindFailed(baseResponse.getStatus(), baseResponse.getMsg());
            EventReporter.reportPhoneError(baseResponse.getMsg());
            return Unit.INSTANCE;
        } catch (Exception e) {
            Logger.INSTANCE.e(AppHelper.removeMarkers("Acc(oun)tNe*tIm+pl"), String.valueOf(e.getMessage()));
            this.$callback.reportPhoneBindFailed(-1, this.$callback.exceptionMessage(e));
            EventReporter.reportPhoneError(this.$callback.exceptionMessage(e));
            return Unit.INSTANCE;
        }
    }
}
