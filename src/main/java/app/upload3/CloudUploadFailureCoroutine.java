package app.upload3;

import com.alnera.video.vibe.lib_commons.model.web.UploadStatus;

import app.analytics2.EventRecord;
import app.audio2.Logger;
import app.call4.CallTextHelper;
import app.log3.FlagDefaults;
import app.offline.resource.LogUtil;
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
 * Failure handler for the cloud PUT. It posts a failed UploadStatus, then records the upload event
 * with status "0", the size and a message.
 */
public final class CloudUploadFailureCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MutableLiveData<UploadStatus> statusLiveData;
    public final String statusType;
    public final long fileSize;

    public CloudUploadFailureCoroutine(
            MutableLiveData<UploadStatus> statusLiveData,
            String statusType,
            long fileSize,
            Continuation<? super CloudUploadFailureCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.statusLiveData = statusLiveData;
        this.statusType = statusType;
        this.fileSize = fileSize;
    }

    @Override
    public final Continuation<Unit> create(
            Object value,
            Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new CloudUploadFailureCoroutine(
                statusLiveData, statusType, fileSize, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((CloudUploadFailureCoroutine) (Object) create((CoroutineScope) coroutineScope, (Continuation) continuation))
                .invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // There is no suspension point, so this finishes in a single call and keeps no label.
        ResultKt.throwOnFailure(result);
        Logger.INSTANCE.d(
                AppHelper.removeMarkers("Upl(oad)Uti*l"),
                AppHelper.removeMarkers("upl(oad) fa*il")
        );
        UploadStatus failureStatus = new UploadStatus(
                false,
                AppHelper.removeMarkers("upl(oad) fa*il"),
                null,
                null
        );
        // The status is posted before the event is built, so observers get the failure even if
        // building or dispatching the event throws.
        statusLiveData.postValue(failureStatus);
        EventRecord eventParams = new EventRecord(
                AppHelper.removeMarkers("inf(o_u)plo*ad_+gal,ler-y_r.es"));
        String statusType = this.statusType;
        // "0" here pairs with "1" on the success path in CloudUploadCoroutine under the same keys.
        eventParams.putParam(
                CallTextHelper.storeAndReturn(
                        "0",
                        eventParams,
                        AppHelper.removeMarkers("sta(tus"),
                        "typ(e"
                ),
                statusType
        );
        // fileSize goes through putLongAndGet, and its return value becomes the key for the
        // message text.
        eventParams.putParam(
                LogUtil.putLongAndGet(
                        fileSize,
                        eventParams,
                        AppHelper.removeMarkers("siz(e"),
                        "msg"
                ),
                AppHelper.removeMarkers("upl(oad) cl*oud+ fa,il")
        );
        FlagDefaults.FlagDefaultsHelper.dispatchWithDefaults(eventParams, false, 3);
        return Unit.INSTANCE;
    }
}
