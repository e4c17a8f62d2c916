/*
 * Sends a base64 image and a user id to LoginAccountApi.updateAvatar along with the session token,
 * then reacts to the reply. A successful reply with a non-empty avatar URL updates the session
 * avatar, posts the URL to getErrorMessage, caches the reply as JSON when it has a check response,
 * and dispatches a success event. Any other reply posts the server message to getUploadUrl and
 * liveData, and an exception posts its message to liveData. Each outcome dispatches an
 * EventRecord, and labels 0 and 1 separate the call from its resumption.
 */
package app.home;

import com.alnera.video.vibe.R;
import com.alnera.video.vibe.lib_commons.model.UploadAvatarModel;

import app.analytics2.EventRecord;
import app.api3.LoginAccountApi;
import app.log3.FlagDefaults;
import app.logging.ServiceFactory;
import app.net4.BaseResponse;
import app.text.AppHelper;
import app.upload3.StatusViews;
import app.user.SessionHolder;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class UploadAvatarCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String imageBase64;
    public final String userId;
    /**
     * 0 before the request, 1 after it is sent; failures delivered on resumption are rethrown
     * inside the try, so the catch handles them.
     */
    public int label;
    public final MediaUploadViewModel viewModel;

    public UploadAvatarCoroutine(String str, String str2, MediaUploadViewModel mediaUploadViewModel, Continuation<? super UploadAvatarCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.imageBase64 = str;
        this.userId = str2;
        this.viewModel = mediaUploadViewModel;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
        String userId = this.userId;
        MediaUploadViewModel viewModel = this.viewModel;
        return (Continuation<Unit>) (Continuation) new UploadAvatarCoroutine(this.imageBase64, userId, viewModel, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((UploadAvatarCoroutine) (Object) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object a = CoroutineSingletons.COROUTINE_SUSPENDED;
        MediaUploadViewModel viewModel = this.viewModel;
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
            if (this.label == 0) {
                // This service is requested with the flags true, false, unlike the true, true used
                // for ContentApi in this package.
                LoginAccountApi loginAccountApi = ServiceFactory.getService(LoginAccountApi.class, true, false);
                // The token is read when the request starts, not when the coroutine is built.
                String token = SessionHolder.session.getToken();
                String imageBase64 = this.imageBase64;
                String userId = this.userId;
                this.label = 1;
                obj = loginAccountApi.updateAvatar(token, imageBase64, userId, this);
                if (obj == a) {
                    return a;
                }
            } else {
                ResultKt.throwOnFailure(obj);
            }
            BaseResponse baseResponse = (BaseResponse) obj;
            // Success needs both isSuccess and a non-empty avatar URL, so a successful reply with
            // an empty URL falls through to the failure branch. getData is cast without a null
            // check, so a null body throws and is handled by the catch.
            if (baseResponse.isSuccess() && ((UploadAvatarModel) baseResponse.getData()).getAvatarUrl().length() > 0) {
                String avatarUrl = ((UploadAvatarModel) baseResponse.getData()).getAvatarUrl();
                // The reply is cached as JSON only when getCheckPicRsp is non-empty.
                if (((UploadAvatarModel) baseResponse.getData()).getCheckPicRsp().length() > 0) {
                    viewModel.setCachedPath(((UploadAvatarModel) baseResponse.getData()).toJsonString());
                }
                // On this path getErrorMessage carries the new avatar URL, followed by the session
                // update.
                viewModel.getErrorMessage().postValue(avatarUrl);
                SessionHolder.updateAvatar(avatarUrl);
                EventRecord eventRecord = new EventRecord(AppHelper.removeMarkers("inf(o_a)vat*ar_+upd,ate-_re.s"));
                eventRecord.putParam(AppHelper.removeMarkers("msg"), AppHelper.removeMarkers("Suc"));
                eventRecord.putParam(AppHelper.removeMarkers("ava(tar)_ur*l"), avatarUrl);
                FlagDefaults.INSTANCE.dispatchWithDefaults(eventRecord, false, 3);
                // Returning here skips the failure reporting that follows.
                return Unit.INSTANCE;
            }
            String msg = baseResponse.getMsg();
            viewModel.getUploadUrl().postValue(msg);
            // When the server message is null, the display falls back to the ffi string, while
            // getUploadUrl receives the raw value, null included.
            viewModel.liveData.postValue(msg == null ? StatusViews.getStringRes(R.string.ffi) : msg);
            EventRecord eventRecord = new EventRecord(AppHelper.removeMarkers("inf(o_a)vat*ar_+upd,ate-_re.s"));
            eventRecord.putParam(AppHelper.removeMarkers("msg"), AppHelper.removeMarkers("Err(:").concat(msg == null ? AppHelper.removeMarkers("") : msg));
            FlagDefaults.INSTANCE.dispatchWithDefaults(eventRecord, false, 3);
        } catch (Exception e) {
            // When the exception has no message, the display falls back to the ffi string, as in
            // the reply branch above.
            String message = e.getMessage();
            viewModel.liveData.postValue(message == null ? StatusViews.getStringRes(R.string.ffi) : message);
            EventRecord eventRecord = new EventRecord(AppHelper.removeMarkers("inf(o_a)vat*ar_+upd,ate-_re.s"));
            String key = AppHelper.removeMarkers("msg");
            String prefix = AppHelper.removeMarkers("Err(:");
            String message1 = e.getMessage();
            eventRecord.putParam(key, prefix.concat(message1 == null ? AppHelper.removeMarkers("") : message1));
            FlagDefaults.INSTANCE.dispatchWithDefaults(eventRecord, false, 3);
        }
        return Unit.INSTANCE;
    }
}
