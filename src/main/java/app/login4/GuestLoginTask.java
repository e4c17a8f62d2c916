/*
 * Runs guest sign-in as a suspendable task. It first sends a tracking parameter set holding the
 * phone value, then calls guestLogin with the phone and the user id from LoginFlags. On success it
 * stores the returned user info in CurrentUser, sets the profile-completion flag, notifies
 * LoginTracker and reports the login. On failure it may show the server message on the main
 * dispatcher through ToastErrorTask, suspending a second time, and then reports the failure with
 * the response status. Every exception gets the same handling: a failure callback with status -1,
 * a toast of a string resource and an error report.
 */
package app.login4;

import app.api3.LoginAccountApi;
import app.api4.ParamsBuilder;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import app.audio2.Logs;
import app.audio2.ResourceUtils;
import app.audio2.ToastUtils;
import app.audio2.ViewTypeChecker;
import app.call3.LoginFlags;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import app.coroutines.Coroutines;
import app.di3.ServiceLocator;
import kotlinx.coroutines.internal.MainDispatcherLoader;
import app.logging.ServiceFactory;
import app.net4.BaseResponse;
import app.text.AppHelper;
import app.tracking.EventReporter;
import app.user.UserManager;
import com.alnera.video.vibe.R;
import com.alnera.video.vibe.lib_commons.model.UserData;
import com.alnera.video.vibe.lib_commons.model.UserInfo;
import session.CurrentUser;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class GuestLoginTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final LoginTracker $callback;
    public final String $phone;
    /**
     * Holds the failed response across the toast suspension, because locals are lost when
     * invokeSuspend returns.
     */
    public BaseResponse L$0;
    /**
     * Resume point: 0 at start, 1 after guestLogin was started, 2 after the message toast was
     * started.
     */
    public int label;

    public GuestLoginTask(String phone, LoginTracker callback, Continuation<? super GuestLoginTask> continuation) {
        super(2, (Continuation) continuation);
        this.$phone = phone;
        this.$callback = callback;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        GuestLoginTask guestLoginTask = new GuestLoginTask(this.$phone, this.$callback, (Continuation) continuation);
        return (Continuation<Unit>) (Continuation) guestLoginTask;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((GuestLoginTask) (Object) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object result = null;
        // result carries the guestLogin response past the switch. response stays null unless
        // resuming at label 2, and that decides which part below runs.
        BaseResponse response = null;
        Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        switch (this.label) {
            case 0:
                ResultKt.throwOnFailure(obj);
                try {
                    String phone = this.$phone;
                    ParamsBuilder out = (ParamsBuilder) ServiceLocator.lookup(AppHelper.removeMarkers("gue(st_)log*in_+req,ues-t"));
                    out.put(AppHelper.removeMarkers("sce(ne"), phone == null ? AppHelper.removeMarkers("") : phone);
                    out.send();
                    // Set before the call so that a suspended call resumes at case 1, where the
                    // delivered value becomes result.
                    this.label = 1;
                    result = ((LoginAccountApi) ServiceFactory.getService(LoginAccountApi.class, true, true)).guestLogin(this.$phone, LoginFlags.getUserId(), this);
                    if (result == suspended) {
                        return suspended;
                    }
                    break;
                } catch (Exception e) {
                    this.$callback.reportGuestLoginFailed(-1, AppHelper.removeMarkers(""), this.$phone);
                    ToastUtils.toastShort(ResourceUtils.getString(R.string.vbu));
                    EventReporter.reportGuestLoginError(-1, e.toString(), this.$phone);
                    return Unit.INSTANCE;
                }
            case 1:
                try {
                    ResultKt.throwOnFailure(obj);
                    result = obj;
                    break;
                } catch (Exception e) {
                    this.$callback.reportGuestLoginFailed(-1, AppHelper.removeMarkers(""), this.$phone);
                    ToastUtils.toastShort(ResourceUtils.getString(R.string.vbu));
                    EventReporter.reportGuestLoginError(-1, e.toString(), this.$phone);
                    return Unit.INSTANCE;
                }
            case 2:
                // Resumed after the server message was shown; go on with the failure report
                response = this.L$0;
                try {
                    ResultKt.throwOnFailure(obj);
                    break;
                } catch (Exception e) {
                    this.$callback.reportGuestLoginFailed(-1, AppHelper.removeMarkers(""), this.$phone);
                    ToastUtils.toastShort(ResourceUtils.getString(R.string.vbu));
                    EventReporter.reportGuestLoginError(-1, e.toString(), this.$phone);
                    return Unit.INSTANCE;
                }
            default:
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }
        // A null response here means the guestLogin result still needs checking. When resuming at
        // label 2 the success branch is skipped and control goes straight to the failure report.
        if (response == null) {
            try {
                response = (BaseResponse) result;
                if (response.isSuccess()) {
                    UserData userData = (UserData) response.getData();
                    // Missing data counts as an existing user. Missing user info is reported as an
                    // error only after the success event has already been sent.
                    boolean isNew = userData != null ? userData.getIsNew() : false;
                    UserInfo userInfo = userData != null ? userData.getUserInfo() : null;
                    EventReporter.reportGuestLoginSuccess(userInfo, this.$phone, response.getStatus());
                    if (userInfo == null) {
                        EventReporter.reportGuestLoginError(-1, AppHelper.removeMarkers("use(r n)ull"), this.$phone);
                        return Unit.INSTANCE;
                    }
                    // Profile completion is set to required when the data does not ask for gender
                    // editing. It is cleared only when gender editing is asked for, base info is
                    // unfinished, the user is not an anchor role and canUseFeature is false.
                    // Otherwise the flag is left as it was.
                    if (!((UserData) response.getData()).isNeedEditGender()) {
                        UserManager.setNeedCompleteProfile(true);
                    } else if (!userInfo.isBaseInfoFinish() && !UserManager.isAnchorRole() && !ViewTypeChecker.canUseFeature()) {
                        UserManager.setNeedCompleteProfile(false);
                    }
                    CurrentUser instance = CurrentUser.Singleton.instance;
                    instance.setUserInfo(userInfo);
                    Logs.logMessage(AppHelper.removeMarkers("Acc(oun)tNe*tIm+pl"), AppHelper.removeMarkers("onG(ues)tLo*gin+Suc, ->- "));
                    // Passes 0 and true along with the user info read back from CurrentUser, not
                    // the local copy.
                    LoginTracker.notifyLoginSuccess(0, true, isNew, instance.userInfo, this.$phone);
                    if (((UserData) response.getData()).getIsNew()) {
                        EventReporter.reportRegister(AppHelper.removeMarkers("gue(st"));
                    }
                    this.$callback.reportActionLogin(userInfo, AppHelper.removeMarkers("gue(stL)ogi*n"));
                    return Unit.INSTANCE;
                }
                String message = response.getMsg();
                // With a null message no toast is shown, and control falls through to the failure
                // report with response already set.
                if (message != null) {
                    // Show the server message on the main dispatcher before reporting the failure
                    this.L$0 = response;
                    this.label = 2;
                    // withContext either completes at once, so execution continues below, or
                    // suspends and later resumes at case 2, which restores response from L$0.
                    if (BuildersKt.withContext(MainDispatcherLoader.dispatcher, new ToastErrorTask(message, null), this) == suspended) {
                        return suspended;
                    }
                }
            } catch (Exception e) {
                // A failed result cast, or an exception from the reporting and user-state calls,
                // gets the same -1 failure handling as a failed request.
                this.$callback.reportGuestLoginFailed(-1, AppHelper.removeMarkers(""), this.$phone);
                ToastUtils.toastShort(ResourceUtils.getString(R.string.vbu));
                EventReporter.reportGuestLoginError(-1, e.toString(), this.$phone);
                return Unit.INSTANCE;
            }
        }
        try {
            int status = response.getStatus();
            String msg = response.getMsg();
            String failureMessage = msg;
            // A null server message is replaced by a fallback string for both the failure callback
            // and the error report.
            if (msg == null) {
                failureMessage = AppHelper.removeMarkers("");
            }
            this.$callback.reportGuestLoginFailed(status, failureMessage, this.$phone);
            // Status 4501 is reported as a success event with no user info rather than as an
            // error, although the failure callback above has already run for it.
            if (response.getStatus() != 4501) {
                String msg2 = response.getMsg();
                String errorMessage = msg2;
                if (msg2 == null) {
                    errorMessage = AppHelper.removeMarkers("");
                }
                EventReporter.reportGuestLoginError(response.getStatus(), errorMessage, this.$phone);
                return Unit.INSTANCE;
            }
            EventReporter.reportGuestLoginSuccess((UserInfo) null, this.$phone, response.getStatus());
            return Unit.INSTANCE;
        } catch (Exception e) {
            this.$callback.reportGuestLoginFailed(-1, AppHelper.removeMarkers(""), this.$phone);
            ToastUtils.toastShort(ResourceUtils.getString(R.string.vbu));
            EventReporter.reportGuestLoginError(-1, e.toString(), this.$phone);
            return Unit.INSTANCE;
        }
    }
}
