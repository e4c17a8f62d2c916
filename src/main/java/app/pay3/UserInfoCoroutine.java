/*
 * Submits the caller's form through LoginAccountApi.setPhone and reports the outcome through
 * PayViewModel's LiveData. On a successful response carrying a UserInfo, it publishes and saves
 * that user and sets success; otherwise it sets errorMessage. Both the response paths and caught
 * exceptions then wait 500 ms before loading turns FALSE. label marks three resume points: 0
 * before the request, 1 after setPhone suspended, and 2 after the delay suspended.
 */
package app.pay3;

import androidx.lifecycle.MutableLiveData;

import app.api3.LoginAccountApi;
import app.audio2.AppLogger;
import app.logging.ServiceFactory;
import app.net4.BaseResponse;
import app.text.AppHelper;
import app.upload3.StatusViews;
import app.user.UserManager;

import com.alnera.video.vibe.R;
import com.alnera.video.vibe.lib_commons.model.UserData;
import com.alnera.video.vibe.lib_commons.model.UserInfo;

import okhttp3.FormBody;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.DelayKt;

public final class UserInfoCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public int label;
    public final FormBody.Builder formBuilder;
    public final PayViewModel viewModel;

    public UserInfoCoroutine(FormBody.Builder builder, PayViewModel payViewModel, Continuation<? super UserInfoCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.formBuilder = builder;
        this.viewModel = payViewModel;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new UserInfoCoroutine(this.formBuilder, this.viewModel, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((UserInfoCoroutine) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        int i = this.label;
        PayViewModel payViewModel = this.viewModel;
        // Leaving handled means a response was processed and skips the error path. Leaving failed,
        // with error set, sends any caught Exception to the shared error handling at the end of
        // handled.
        handled:
        {
            Exception error;
            failed:
            {
                // On label 2 the delay has already run, so the resumed call only clears loading
                // and returns.
                if (i != 0) {
                    if (i != 1) {
                        if (i != 2) {
                            throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
                        }
                        ResultKt.throwOnFailure(obj);
                        payViewModel.loading.setValue(Boolean.FALSE);
                        return Unit.INSTANCE;
                    }
                    // On label 1, obj holds the setPhone response or a failure. throwOnFailure
                    // raises the failure here, and it is routed to the error path.
                    try {
                        ResultKt.throwOnFailure(obj);
                    } catch (Exception e) {
                        error = e;
                        break failed;
                    }
                } else {
                    ResultKt.throwOnFailure(obj);
                    try {
                        LoginAccountApi loginAccountApi = ServiceFactory.getService(LoginAccountApi.class, true, true);
                        // The form is built only on the first run; a resumed call never rebuilds
                        // it.
                        FormBody build = this.formBuilder.build();
                        // label is set to 1 before setPhone, so a suspended request resumes in the
                        // label 1 branch with its response in obj.
                        this.label = 1;
                        obj = loginAccountApi.setPhone(build, this);
                        if (obj == coroutineSingletons) {
                            return coroutineSingletons;
                        }
                    } catch (Exception e) {
                        error = e;
                        break failed;
                    }
                }
                try {
                    BaseResponse baseResponse = (BaseResponse) obj;
                    // A failed response and a successful one without a UserInfo both set
                    // errorMessage to the server message, or to the R.string.ffi text when that
                    // message is null.
                    if (baseResponse.isSuccess()) {
                        // If getData is null, the call on it throws a NullPointerException, which
                        // the catch below sends to the error path.
                        UserInfo userInfo = ((UserData) baseResponse.getData()).getUserInfo();
                        if (userInfo != null) {
                            // The user is pushed to the inherited liveData and saved through
                            // UserManager before success flips to TRUE.
                            payViewModel.liveData.setValue(userInfo);
                            UserManager.saveUserInfo(userInfo);
                            payViewModel.success.setValue(Boolean.TRUE);
                        } else {
                            MutableLiveData<String> errorMessage = payViewModel.errorMessage;
                            String msg = baseResponse.getMsg();
                            errorMessage.setValue(msg == null ? StatusViews.getStringRes(R.string.ffi) : msg);
                        }
                    } else {
                        MutableLiveData<String> errorMessage = payViewModel.errorMessage;
                        String msg2 = baseResponse.getMsg();
                        errorMessage.setValue(msg2 == null ? StatusViews.getStringRes(R.string.ffi) : msg2);
                    }
                    // The response is logged under the view model's tag whatever its outcome.
                    AppLogger.ErrorLogger.d(payViewModel.tag, baseResponse.toString());
                    break handled;
                } catch (Exception e) {
                    error = e;
                }
            }
            // Error path: the stack trace is printed, and errorMessage gets the exception message,
            // or the R.string.ffi text when the message is null.
            error.printStackTrace();
            MutableLiveData<String> errorMessage = payViewModel.errorMessage;
            String message = error.getMessage();
            errorMessage.setValue(message == null ? StatusViews.getStringRes(R.string.ffi) : message);
        }
        // label becomes 2 before the 500 ms delay, so a suspended delay resumes in the label 2
        // branch, which clears loading. Example: a request that throws sets errorMessage at once,
        // and loading turns FALSE about half a second later.
        this.label = 2;
        if (DelayKt.delay(500L, this) == coroutineSingletons) {
            return coroutineSingletons;
        }
        payViewModel.loading.setValue(Boolean.FALSE);
        return Unit.INSTANCE;
    }
}
