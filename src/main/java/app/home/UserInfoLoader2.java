/*
 * Three states drive the method. State 0 builds the form and calls updateAccountBody, state 1
 * receives the response, and state 2 resumes after the delay. The response falls into one of three
 * outcomes: success with user info, success without it, or failure; a caught exception is a fourth
 * path. Each path posts to the view model and calls reportConfirmResult with a status code, a
 * message with an outcome suffix, and the log builder's text.
 */
package app.home;

import app.api3.LoginAccountApi;
import app.audio2.Logger;
import app.logging.ServiceFactory;
import app.net4.BaseResponse;
import app.text.AppHelper;
import app.upload3.StatusViews;
import app.user.UserManager;
import com.alnera.video.vibe.R;
import com.alnera.video.vibe.lib_commons.model.UserData;
import com.alnera.video.vibe.lib_commons.model.UserInfo;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.DelayKt;

import okhttp3.FormBody;

/**
 * Posts the built form to updateAccountBody and publishes the outcome. It reports it through
 * reportConfirmResult, then waits 500 ms before clearing loading. Every outcome, including
 * exceptions, passes through that delay.
 */
public final class UserInfoLoader2 extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * 0 before the call, 1 after the request suspends and 2 after the delay suspends; other values
     * throw.
     */
    public int label;
    public final FormBody.Builder formBuilder;
    public final UserProfileViewModel viewModel;
    /**
     * Only read through toString in each reportConfirmResult call and never changed here.
     */
    public final StringBuilder logBuilder;

    public UserInfoLoader2(FormBody.Builder builder, UserProfileViewModel userProfileViewModel, StringBuilder logBuilder, Continuation<? super UserInfoLoader2> continuation) {
        super(2, (Continuation) continuation);
        this.formBuilder = builder;
        this.viewModel = userProfileViewModel;
        this.logBuilder = logBuilder;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new UserInfoLoader2(formBuilder, viewModel, logBuilder, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((UserInfoLoader2) (Object) create(p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspendState = CoroutineSingletons.COROUTINE_SUSPENDED;
        finish: {
            Throwable error;
            attempt: {
                switch (label) {
                    case 0:
                        ResultKt.throwOnFailure(result);
                        try {
                            LoginAccountApi api = ServiceFactory.getService(LoginAccountApi.class, true, true);
                            // The form is built when state 0 runs. create passes the same builder
                            // to each new instance.
                            FormBody body = formBuilder.build();
                            // label is set before the call so that a suspended request resumes in
                            // case 1.
                            label = 1;
                            result = api.updateAccountBody(body, this);
                            if (result == suspendState) {
                                return suspendState;
                            }
                        } catch (Exception e) {
                            error = e;
                            break attempt;
                        }
                        break;
                    case 1:
                        try {
                            ResultKt.throwOnFailure(result);
                        } catch (Exception e) {
                            error = e;
                            break attempt;
                        }
                        break;
                    case 2:
                        // Case 2 resumes after the delay. Its throwOnFailure is outside any try,
                        // so a failure here escapes instead of being reported, and loading is not
                        // cleared.
                        ResultKt.throwOnFailure(result);
                        viewModel.loading.postValue(Boolean.FALSE);
                        return Unit.INSTANCE;
                    default:
                        throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
                }
                try {
                    BaseResponse response = (BaseResponse) result;
                    if (response.isSuccess()) {
                        Logger.INSTANCE.debug(AppHelper.removeMarkers("Upd(ate)Use*rMo+del"), response.toString());
                        // getData is cast to UserData. A successful response may still carry null
                        // user info, which takes the next branch.
                        UserInfo userInfo = ((UserData) response.getData()).getUserInfo();
                        if (userInfo != null) {
                            viewModel.userInfo.postValue(userInfo);
                            // The user info is posted to the LiveData first and then saved through
                            // UserManager.
                            UserManager.saveUserInfo(userInfo);
                            int status = response.getStatus();
                            // Success reports the server status with the server message and a
                            // success suffix. A null message is concatenated as text by string
                            // concatenation.
                            UserProfileViewModel.reportConfirmResult(viewModel, new Integer(status), response.getMsg() + AppHelper.removeMarkers(", s(uc."), logBuilder.toString());
                            break finish;
                        }
                        String msg = response.getMsg();
                        // A null server message falls back to the generic string resource.
                        viewModel.errorMessage.postValue(msg == null ? StatusViews.getStringRes(R.string.ffi) : msg);
                        int status = response.getStatus();
                        // This branch covers a successful response with no user info; it posts an
                        // error and reports the server status with its own suffix.
                        UserProfileViewModel.reportConfirmResult(viewModel, new Integer(status), response.getMsg() + AppHelper.removeMarkers(", u(ser)Inf*o i+s n,ull-."), logBuilder.toString());
                        break finish;
                    }
                    String msg = response.getMsg();
                    viewModel.errorMessage.postValue(msg == null ? StatusViews.getStringRes(R.string.ffi) : msg);
                    int status = response.getStatus();
                    // This branch covers a failed response; it reports the server status with a
                    // failure suffix.
                    UserProfileViewModel.reportConfirmResult(viewModel, new Integer(status), response.getMsg() + AppHelper.removeMarkers(", f(ail)ed."), logBuilder.toString());
                    break finish;
                } catch (Exception e) {
                    // This catches errors from reading the response, such as the casts or getData,
                    // and sends them to the exception report.
                    error = e;
                }
            }
            viewModel.errorMessage.postValue(StatusViews.getStringRes(R.string.ffi));
            // -1 marks the exception path, where no server status exists.
            Integer code = new Integer(-1);
            String message = error.getMessage();
            // A null exception message is replaced with a fixed text before reporting.
            UserProfileViewModel.reportConfirmResult(viewModel, code, message == null ? AppHelper.removeMarkers("Exp(.") : message, logBuilder.toString());
        }
        // label is set to 2 before the delay, so that a suspended delay resumes in case 2, which
        // clears loading itself.
        label = 2;
        if (DelayKt.delay(500L, this) == suspendState) {
            return suspendState;
        }
        // Reached when the delay returns without suspending, so loading is cleared on this path
        // too.
        viewModel.loading.postValue(Boolean.FALSE);
        return Unit.INSTANCE;
    }

}
