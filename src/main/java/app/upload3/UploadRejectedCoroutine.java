package app.upload3;

import com.alnera.video.vibe.lib_commons.model.CheckUpload;
import com.alnera.video.vibe.lib_commons.model.web.UploadStatus;

import app.net4.BaseResponse;
import app.text.AppHelper;
import androidx.lifecycle.MutableLiveData;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Reports a response that was not successful as a failed UploadStatus whose text ends with the
 * response message.
 */
public final class UploadRejectedCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MutableLiveData<UploadStatus> statusLiveData;
    public final BaseResponse<CheckUpload> response;

    public UploadRejectedCoroutine(
            MutableLiveData<UploadStatus> statusLiveData,
            BaseResponse<CheckUpload> response,
            Continuation<? super UploadRejectedCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.statusLiveData = statusLiveData;
        this.response = response;
    }

    @Override
    public final Continuation<Unit> create(
            Object value,
            Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new UploadRejectedCoroutine(
                statusLiveData, response, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((UploadRejectedCoroutine) (Object) create((CoroutineScope) coroutineScope, (Continuation) continuation))
                .invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        UploadStatus status = new UploadStatus(
                false,
                AppHelper.removeMarkers("upl(oad) fa*il:") + response.getMsg(),
                null,
                null);
        statusLiveData.setValue(status);
        return Unit.INSTANCE;
    }
}
