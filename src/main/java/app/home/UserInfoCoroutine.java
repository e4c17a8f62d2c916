/*
 * Asks UserApi.getUserInfo for one field, named by a marked literal, and copies the returned
 * getInReal value into the UserInfo held by this coroutine. On success it saves that UserInfo with
 * SessionHolder.saveUserInfo and posts the value to getVisibleLive. On a failed reply it posts the
 * server message, or a fallback when that is null, to getTitleLive. Exceptions, including failures
 * delivered on resumption, are printed and swallowed, and labels 0 and 1 separate the request from
 * its resumption.
 */
package app.home;

import com.alnera.video.vibe.lib_commons.model.UserInfo;

import app.api3.UserApi;
import app.logging.ServiceFactory;
import app.net4.BaseResponse;
import app.text.AppHelper;
import app.user.SessionHolder;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import androidx.lifecycle.MutableLiveData;

public final class UserInfoCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Changed in place and saved on success, so the caller's instance sees the new value.
     */
    public final UserInfo userInfo;
    public int label;
    public final ContentReviewViewModel viewModel;

    public UserInfoCoroutine(UserInfo userInfo2, ContentReviewViewModel contentReviewViewModel, Continuation<? super UserInfoCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.userInfo = userInfo2;
        this.viewModel = contentReviewViewModel;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new UserInfoCoroutine(this.userInfo, this.viewModel, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((UserInfoCoroutine) (Object) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        UserInfo userInfo = this.userInfo;
        Object a = CoroutineSingletons.COROUTINE_SUSPENDED;
        switch (this.label) {
            case 0:
                ResultKt.throwOnFailure(obj);
                break;
            case 1:
                break;
            default:
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }
        try {
            // The label is set to 1 before the call, so resuming reads the reply instead of
            // sending the request again.
            if (this.label == 0) {
                UserApi userApi = ServiceFactory.getService(UserApi.class, true, true);
                String field = AppHelper.removeMarkers("in_(rea)l");
                this.label = 1;
                obj = userApi.getUserInfo(field, this);
                if (obj == a) {
                    return a;
                }
            } else {
                ResultKt.throwOnFailure(obj);
            }
            BaseResponse baseResponse = (BaseResponse) obj;
            // getData is read before the success check, and on success it is used without a null
            // check, so a null body throws and is only printed.
            UserInfo data = (UserInfo) baseResponse.getData();
            boolean success = baseResponse.isSuccess();
            ContentReviewViewModel viewModel = this.viewModel;
            if (success) {
                // Only the inReal field is taken from the reply; the saved UserInfo keeps every
                // other field the caller supplied.
                userInfo.setInReal(data.getInReal());
                SessionHolder.saveUserInfo(userInfo);
                viewModel.getVisibleLive().postValue(data.getInReal());
            } else {
                MutableLiveData<String> titleLive = viewModel.getTitleLive();
                String msg = baseResponse.getMsg();
                titleLive.postValue(msg == null ? AppHelper.removeMarkers("") : msg);
            }
        } catch (Exception e) {
            // After an exception no live data is posted, so observers get no signal that the
            // request ended.
            e.printStackTrace();
        }
        return Unit.INSTANCE;
    }
}
