/*
 * Performs a guest fast login as a coroutine that suspends at most once. State 0 sends a request
 * report, logs the device model and calls AccountApi.fastLogin with the account and
 * LoginFlags.getUserId(). After resuming, a successful response with user info does three things:
 * it updates the profile-completion flag and CurrentUser, notifies LoginTracker and logs click
 * analytics by identity type. A non-success status toasts the server message and reports it. An
 * Exception anywhere toasts a generic string and reports an error. Results reach callers through
 * LoginTracker and the reporters, not through the return value.
 */
package app.login4;

import app.analytics3.EventTracker;
import app.api3.AccountApi;
import app.audio2.Logger;
import app.audio2.ResourceUtils;
import app.audio2.ToastUtils;
import app.call3.LoginFlags;
import app.api4.DeviceInfo2;
import app.locator.ResourceHelper;
import app.logging.ServiceFactory;
import app.statistics.ReportBuilder;
import app.text.AppHelper;
import app.tracking.EventReporter;
import app.user.UserManager;
import app.api4.ParamsBuilder;
import app.di3.ServiceLocator;
import app.net4.BaseResponse;
import session.CurrentUser;

import com.alnera.video.vibe.R;
import com.alnera.video.vibe.lib_commons.model.FastLoginUserData;
import com.alnera.video.vibe.lib_commons.model.UserInfo;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.Lazy;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;

/**
 * Guest quick login.
 */
public final class FastLoginCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    /**
     * State-machine label: 0 before fastLogin is called, 1 after suspending on it.
     */
    public int state;
    /**
     * Account sent to fastLogin and to the login reports. A null value becomes an empty string in
     * the request report.
     */
    public final String account;
    public final LoginTracker loginManager;

    public FastLoginCoroutine(String account, LoginTracker loginManager, Continuation<? super FastLoginCoroutine> completion) {
        super(2, (Continuation) completion);
        this.account = account;
        this.loginManager = loginManager;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        // Fresh instance per start, so the label begins at 0.
        return (Continuation<Unit>) (Continuation) new FastLoginCoroutine(account, loginManager, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object obj, Object obj1) {
        return ((FastLoginCoroutine) (Object) create((CoroutineScope) obj, (Continuation) obj1)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        CoroutineSingletons coroutinesingletons;
        coroutinesingletons = CoroutineSingletons.COROUTINE_SUSPENDED;

        int state = this.state;

        done: {
            // Only Exception is caught in this method, so an Error propagates out of
            // invokeSuspend.
            Exception networkException;
            failed: {
                if (state != 0) {
                    if (state != 1) {
                        // Resuming in any state other than 0 or 1 throws, with a message passed
                        // through removeMarkers.
                        throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
                    }
                    try {
                        // Resumed with the fastLogin result. If it carries a failure, the failure
                        // is rethrown into the network-error path below.
                        ResultKt.throwOnFailure($result);
                    } catch (Exception e) {
                        networkException = e;
                        break failed;
                    }
                } else {
                    ResultKt.throwOnFailure($result);
                    try {
                        Lazy locatorInstance = ServiceLocator.INSTANCE.getServiceHolder();
                        // A report builder is looked up by key, filled with the account under a
                        // scene key and sent before the network call starts.
                        ParamsBuilder paramsbuilder = ServiceLocator.lookup(AppHelper.removeMarkers("fas(t_l)ogi*n_r+equ,est"));
                        String sceneTag = AppHelper.removeMarkers("sce(ne");
                        String account2 = account == null ? AppHelper.removeMarkers("") : account;
                        ReportBuilder params = (ReportBuilder) paramsbuilder;
                        params.put(sceneTag, account2);
                        params.send();

                        Logger logger = Logger.INSTANCE;
                        Logger.info(AppHelper.removeMarkers("Acc(oun)tNe*tIm+pl"), AppHelper.removeMarkers("fas(tLo)gin* di+d=") + ((DeviceInfo2) ResourceHelper.requireService(DeviceInfo2.class)).getDeviceModel());
                        AccountApi $this$fastLogin = ServiceFactory.getService(AccountApi.class, true, true);
                        String account = this.account;
                        String deviceId = LoginFlags.getUserId();

                        // The label is set before the call, so that the resumed invocation takes
                        // the state-1 branch.
                        this.state = 1;
                        $result = $this$fastLogin.fastLogin(account, deviceId, this);
                        // COROUTINE_SUSPENDED means the request is pending. Returning it suspends,
                        // and the response arrives on the next invokeSuspend.
                        if ($result == coroutinesingletons) {
                            return coroutinesingletons;
                        }
                    } catch (Exception e) {
                        networkException = e;
                        break failed;
                    }
                }
                try {
                    BaseResponse responseBody = (BaseResponse) $result;

                    // Non-success statuses skip this block and go to the failure handling after
                    // it.
                    if (responseBody.isSuccess()) {
                        FastLoginUserData data = (FastLoginUserData) responseBody.getData();
                        // Null data is tolerated here: isNewFastLoginUser is then false and
                        // userInfo null.
                        boolean isNewFastLoginUser = data != null && data.getIsNew();
                        UserInfo userInfo = data != null ? data.getUserInfo() : null;

                        EventReporter.reportFastLogin(userInfo, this.account, responseBody.getStatus());

                        // Without user info the login cannot finish. An error is reported with
                        // code -1 and the coroutine ends with no toast and no failure report to
                        // LoginTracker.
                        if (userInfo == null) {
                            EventReporter.reportGuestLoginError(-1, AppHelper.removeMarkers("use(r n)ull"), this.account);
                            return Unit.INSTANCE;
                        }

                        loginManager.reportActionLogin(userInfo, AppHelper.removeMarkers("fas(t"));

                        // Profile-completion flag: set to true when no gender edit is needed.
                        // Otherwise it is cleared only when base info is unfinished and the user
                        // is not in the anchor role. In the remaining cases it is left as it was.
                        if (!((FastLoginUserData) responseBody.getData()).isNeedEditGender()) {
                            UserManager.INSTANCE.getClass();
                            UserManager.setNeedCompleteProfile(true);
                        } else if (!userInfo.isBaseInfoFinish()) {
                            UserManager.INSTANCE.getClass();
                            if (!UserManager.isAnchorRole()) {
                                UserManager.setNeedCompleteProfile(false);
                            }
                        }

                        // The user is stored before notifyLoginSuccess, which receives the stored
                        // currentUser.userInfo.
                        CurrentUser currentUser = CurrentUser.Singleton.instance;
                        currentUser.setUserInfo(userInfo);

                        // A registration is reported only when the server marks the user as new.
                        if (((FastLoginUserData) responseBody.getData()).getIsNew()) {
                            EventReporter.reportRegister(AppHelper.removeMarkers("gue(st"));
                        }

                        LoginTracker tracker = loginManager;
                        String account = this.account;
                        tracker.getClass();
                        Logger logger = Logger.INSTANCE;
                        Logger.info(AppHelper.removeMarkers("Acc(oun)tNe*tIm+pl"), AppHelper.removeMarkers("onF(ast)Log*inS+uc ,-> "));
                        // Forwards the constant 4, true and the null-safe isNewFastLoginUser to
                        // LoginTracker together with the account.
                        LoginTracker.notifyLoginSuccess(4, true, isNewFastLoginUser, currentUser.userInfo, account);

                        // Track the click by identity type; hash values select the decoded type names.
                        String identityType = userInfo.getIdentityType();
                        // A null identity type skips click tracking entirely.
                        if (identityType != null) {
                            // Java string switch. The hash picks a candidate case and equals
                            // confirms it, so another string with the same hash falls out through
                            // break. Three cases log one shared label. Case 98708952 chooses
                            // between two labels by getIsNew.
                            switch (identityType.hashCode()) {
                                case -1240244679:
                                    if (!identityType.equals(AppHelper.removeMarkers("goo(gle"))) {
                                        break;
                                    }
                                    EventTracker.logFastLoginButton(AppHelper.removeMarkers("cli(ck"), AppHelper.removeMarkers("old(_ac)cou*nt"));
                                    break;
                                case 98708952:
                                    if (!identityType.equals(AppHelper.removeMarkers("gue(st"))) {
                                        break;
                                    }
                                    if (((FastLoginUserData) responseBody.getData()).getIsNew()) {
                                        EventTracker.logFastLoginButton(AppHelper.removeMarkers("cli(ck"), AppHelper.removeMarkers("new(_gu)est"));
                                        break;
                                    }
                                    EventTracker.logFastLoginButton(AppHelper.removeMarkers("cli(ck"), AppHelper.removeMarkers("old(_gu)est"));
                                    break;
                                case 106642798:
                                    if (!identityType.equals(AppHelper.removeMarkers("pho(ne"))) {
                                        break;
                                    }
                                    EventTracker.logFastLoginButton(AppHelper.removeMarkers("cli(ck"), AppHelper.removeMarkers("old(_ac)cou*nt"));
                                    break;
                                case 497130182:
                                    if (!identityType.equals(AppHelper.removeMarkers("fac(ebo)ok"))) {
                                        break;
                                    }
                                    EventTracker.logFastLoginButton(AppHelper.removeMarkers("cli(ck"), AppHelper.removeMarkers("old(_ac)cou*nt"));
                                    break;
                                default:
                                    break;
                            }
                        }
                        // Leaves through done, so the success path never reaches the failure
                        // handling below.
                        break done;
                    }

                    // LoginTracker gets the raw message, which may be null. The toast and error
                    // report use an empty string in its place.
                    loginManager.reportFastLoginFailed(responseBody.getStatus(), responseBody.getMsg(), this.account);
                    String errorCode = responseBody.getMsg();
                    if (errorCode == null) {
                        errorCode = AppHelper.removeMarkers("");
                    }
                    Lazy toastInstance = ToastUtils.lazyInstance;
                    ToastUtils.showShortToast(errorCode);

                    // Status 4501 goes to reportFastLogin with null user info instead of
                    // reportFastLoginError. Every other failure status is reported as an error.
                    if (responseBody.getStatus() != 4501) {
                        EventReporter.reportFastLoginError(responseBody.getStatus(), errorCode, this.account);
                        break done;
                    }
                    EventReporter.reportFastLogin(null, this.account, responseBody.getStatus());
                    break done;
                } catch (Exception e) {
                    networkException = e;
                }
            }
            // Exceptions from the request, the response read or the success handling all end up
            // here. LoginTracker gets status 0, a generic toast is shown, and the exception's
            // toString is reported with code -1.
            loginManager.reportFastLoginFailed(0, AppHelper.removeMarkers("fas(t l)ogi*n e+rro,r"), this.account);
            Lazy toastInstance = ToastUtils.lazyInstance;
            ToastUtils.showShortToast(ResourceUtils.getString3(R.string.vbu));
            EventReporter.reportFastLoginError(-1, networkException.toString(), this.account);
        }
        return Unit.INSTANCE;
    }

}
