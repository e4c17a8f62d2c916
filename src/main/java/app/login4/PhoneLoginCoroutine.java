/*
 * Runs one phone login as a suspend lambda. It builds the login request from the national code,
 * phone number, SMS code, stored referrer values, scene and client id, sends a request report, and
 * calls LoginAccountApi.login. invokeSuspend is a state machine on label: state 0 builds and sends
 * the request and returns the suspend marker if the call suspends, state 1 resumes with the call's
 * result, and both paths then share the response handling. Each outcome is passed to LoginTracker
 * and EventReporter, and every caught exception is reported as a failure with code -1.
 */
package app.login4;

import app.api3.LoginAccountApi;
import app.audio2.Logger;
import app.call3.LoginFlags;
import app.lazy.ClickUtil;
import app.logging.ServiceFactory;
import app.net4.BaseResponse;
import app.prefs.PreferenceStore;
import app.settings.store.ReferrerStore;
import app.statistics.ReportBuilder;
import app.text.AppHelper;
import app.tracking.EventReporter;
import app.user.UserManager;
import app.api4.ParamsBuilder;
import app.di3.ServiceLocator;
import app.login5.CountryDefaults;
import session.CurrentUser;

import kotlinx.coroutines.CoroutineScope;

import android.text.TextUtils;

import com.alnera.video.vibe.lib_commons.model.UserData;
import com.alnera.video.vibe.lib_commons.model.UserInfo;

import java.util.HashMap;
import kotlin.Lazy;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

// Coroutine for phone login
public final class PhoneLoginCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {


    /**
     * Number without its national code; the request carries it both alone and with the code
     * prefixed.
     */
    public final String phone;

    public final String scene;

    /**
     * Receives every success and failure callback, and builds the failure text for exceptions.
     */
    public final LoginTracker host;
    public final String nationalCode;

    /**
     * May be null; invokeSuspend then sends the value removeMarkers gives for an empty input.
     */
    public final String smsCode;
    /**
     * Resume state: 0 before the login call is made, 1 once it has been issued; any other value is
     * rejected.
     */
    public int label;


    public PhoneLoginCoroutine(LoginTracker loginTracker, String phone, String scene, String nationalCode, String smsCode, Continuation continuation) {
        // Arity 2 matches Function2's (scope, completion) arguments.
        super(2, continuation);
        this.phone = phone;
        this.scene = scene;
        this.host = loginTracker;
        this.nationalCode = nationalCode;
        this.smsCode = smsCode;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        // Returns a fresh instance with label 0 and the same captured arguments, so every run
        // starts at state 0.
        return (Continuation<Unit>) (Continuation) new PhoneLoginCoroutine(this.host, this.phone, scene, nationalCode, smsCode, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // Passes Unit as the first result, so state 0's throwOnFailure never throws on a fresh
        // start.
        return ((PhoneLoginCoroutine) (Object) create((CoroutineScope) scope, (Continuation<? super Unit>) (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }



    @Override
    public final Object invokeSuspend(Object result) {
        String phone = this.phone;
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        int state = this.label;
        LoginTracker loginTracker = this.host;
        String scene = this.scene;

        if (state == 0) {
            // Runs outside the try, so a failed incoming result propagates to the caller instead
            // of being reported.
            ResultKt.throwOnFailure(result);
            try {
                HashMap map = new HashMap();
                String nationalCode = this.nationalCode;
                String smsCode = this.smsCode;
                // Prefixes the national code, e.g. code "44" and phone "7000" are sent as
                // "447000".
                map.put(AppHelper.removeMarkers("pho(ne"), nationalCode + phone);
                map.put(AppHelper.removeMarkers("nat(ion)al_*cod+e"), nationalCode);
                map.put(AppHelper.removeMarkers("pho(ne_)wit*hou+t_c,ode"), phone);
                if (smsCode == null) {
                    smsCode = AppHelper.removeMarkers("");
                }
                map.put(AppHelper.removeMarkers("sms(_co)de"), smsCode);
                Lazy prefs = ReferrerStore.INSTANCE.getPrefsLazy();
                // The referrer pair is added only when both the stored utm content and
                // ReferrerStore's utm source are non-empty.
                if (((PreferenceStore) prefs.getValue()).getString(AppHelper.removeMarkers("utm(_co)nte*nt"), AppHelper.removeMarkers("")).length() > 0 && ReferrerStore.getUtmSource().length() > 0) {
                    map.put(AppHelper.removeMarkers("utm(_so)urc*e"), ReferrerStore.getUtmSource());
                    map.put(AppHelper.removeMarkers("utm(_co)nte*nt"), ((PreferenceStore) prefs.getValue()).getString(AppHelper.removeMarkers("utm(_co)nte*nt"), AppHelper.removeMarkers("")));
                }
                // A null scene leaves the key out of the map, while the report below sends a
                // fallback value instead.
                if (scene != null) {
                    String sceneKey = AppHelper.removeMarkers("sce(ne");

                    map.put(sceneKey, scene);
                }
                map.put(AppHelper.removeMarkers("did(_cl)ien*t"), LoginFlags.getUserId());
                Logger.INSTANCE.debug(AppHelper.removeMarkers("Acc(oun)tNe*tIm+pl"), AppHelper.removeMarkers("dq-(pho)ne ") + phone);
                Lazy services = ServiceLocator.INSTANCE.getServiceHolder();
                // The looked-up builder is cast to ReportBuilder; a failed cast lands in the catch
                // before any login call is made.
                ParamsBuilder params = ServiceLocator.lookup(AppHelper.removeMarkers("pho(ne_)log*in_+req,ues-t"));
                String sceneParamKey = AppHelper.removeMarkers("sce(ne");
                String sceneValue = scene == null ? AppHelper.removeMarkers("") : scene;
                ReportBuilder builder = (ReportBuilder) params;
                builder.put(sceneParamKey, sceneValue);
                // Sent before the API call, so the report goes out even if the login later fails.
                builder.send();
                LoginAccountApi api = ServiceFactory.getService(LoginAccountApi.class, true, true);

                // Set before the call so that a suspended call resumes into state 1.
                this.label = 1;
                // Returns either the suspend marker or the response itself; a direct response
                // falls past the state checks into the handling below.
                result = api.login(map, this);
                if (result == suspended) {
                    return suspended;
                }

            } catch (Exception exc) {
                Logger.INSTANCE.error(AppHelper.removeMarkers("Acc(oun)tNe*tIm+pl"), String.valueOf(exc.getMessage()));
                // Code -1 marks a local failure, apart from the server status codes passed on
                // later.
                loginTracker.reportPhoneLoginFailed(-1, loginTracker.exceptionMessage(exc), scene);
                EventReporter.reportPhoneLoginError(-1, exc.getMessage(), scene);
                return Unit.INSTANCE;
            }
        } else if (state != 1) {
            // Only 0 and 1 are valid resume states.
            throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        } else {
            try {
                // On resume the result may wrap a failure; its exception is rethrown here and
                // reported like a state 0 failure.
                ResultKt.throwOnFailure(result);
            } catch (Exception exc) {
                Logger.INSTANCE.error(AppHelper.removeMarkers("Acc(oun)tNe*tIm+pl"), String.valueOf(exc.getMessage()));
                loginTracker.reportPhoneLoginFailed(-1, loginTracker.exceptionMessage(exc), scene);
                EventReporter.reportPhoneLoginError(-1, exc.getMessage(), scene);
                return Unit.INSTANCE;
            }
        }
        try {
            // A result that is not a BaseResponse throws here and is reported by the outer catch.
            BaseResponse response = (BaseResponse) result;

                if (response.isSuccess()) {
                    UserData data = (UserData) response.getData();
                    boolean isNew = data != null && data.getIsNew();
                    Logger.INSTANCE.debug(AppHelper.removeMarkers("Acc(oun)tNe*tIm+pl"), AppHelper.removeMarkers("pho(neL)ogi*n i+s n,ew -use.r ") + isNew);
                    // Reported before the user check, so a response without user info produces
                    // both a success and an error event.
                    EventReporter.reportPhoneLoginSuccess(response.getStatus(), scene);
                    String message = AppHelper.removeMarkers("use(r n)ull");
                    UserInfo userInfo = ((UserData) response.getData()).getUserInfo();
                // Without user info the login counts as failed with code -1, and EventReporter
                // gets the server status with the message built above.
                if (userInfo == null) {
                        loginTracker.reportPhoneLoginFailed(-1, AppHelper.removeMarkers(""), scene);
                        EventReporter.reportPhoneLoginError(response.getStatus(), message, scene);

                    return Unit.INSTANCE;
                }
                    // When gender editing is not needed the profile flag is set; when it is
                    // needed, only a new user without the anchor role clears it; otherwise the
                    // flag is left unchanged.
                    if (!((UserData) response.getData()).isNeedEditGender()) {
                        UserManager.setNeedCompleteProfile(true);
                    } else if (((UserData) response.getData()).getIsNew()) {
                        boolean isAnchorRole = UserManager.isAnchorRole();
                        if (!isAnchorRole) {
                            UserManager.setNeedCompleteProfile(false);
                        }
                    }
                    // An existing user whose default country code matches the marked value is
                    // finished through the provider's requestLogin with a LoginSuccessCallback;
                    // any other user is stored on CurrentUser and reported at once.
                    if (!((UserData) response.getData()).getIsNew() && TextUtils.equals(CountryDefaults.defaultCode, AppHelper.removeMarkers("gue(st"))) {
                    ClickUtil.MediaUtils.getProvider().requestLogin(new LoginSuccessCallback(userInfo, loginTracker, isNew, scene));
                } else {
                        CurrentUser.Singleton.instance.setUserInfo(userInfo);
                        loginTracker.reportPhoneLoginSuccess(isNew, scene);
                    }
                    // Registration is reported for new users on both branches above.
                    if (((UserData) response.getData()).getIsNew()) {
                        EventReporter.reportRegister(AppHelper.removeMarkers("pho(ne"));
                    }
                    loginTracker.reportActionLogin(userInfo, AppHelper.removeMarkers("pho(neL)ogi*n"));
                return Unit.INSTANCE;
            }
                // A non-success response passes the server status to the tracker, with a null
                // message replaced.
                loginTracker.reportPhoneLoginFailed(response.getStatus(), response.getMsg() == null ? AppHelper.removeMarkers("") : response.getMsg(), scene);
                // Status 4501 still counts as failed for the tracker but is sent to EventReporter
                // as a success event.
                if (response.getStatus() != 4501) {
                    EventReporter.reportPhoneLoginError(response.getStatus(), response.getMsg(), scene);

                } else {
                    EventReporter.reportPhoneLoginSuccess(response.getStatus(), scene);
                }
            return Unit.INSTANCE;
        } catch (Exception exc) {
            // Covers the casts and every callback in the response handling.
            Logger.INSTANCE.error(AppHelper.removeMarkers("Acc(oun)tNe*tIm+pl"), String.valueOf(exc.getMessage()));
            loginTracker.reportPhoneLoginFailed(-1, loginTracker.exceptionMessage(exc), scene);
            EventReporter.reportPhoneLoginError(-1, exc.getMessage(), scene);
        }
        return Unit.INSTANCE;
    }
}
