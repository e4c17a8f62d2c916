package app.upload3;

import com.alnera.video.vibe.lib_commons.model.web.UploadStatus;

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
 * Posts a failed UploadStatus for a path that is missing or not a regular file. Unlike the cloud
 * failure path, it records no event.
 */
public final class FileMissingCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MutableLiveData<UploadStatus> statusLiveData;

    public FileMissingCoroutine(
            MutableLiveData<UploadStatus> statusLiveData,
            Continuation<? super FileMissingCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.statusLiveData = statusLiveData;
    }

    @Override
    public final Continuation<Unit> create(
            Object value,
            Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new FileMissingCoroutine(statusLiveData, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((FileMissingCoroutine) (Object) create((CoroutineScope) coroutineScope, (Continuation) continuation))
                .invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // There is no suspension point, so this completes in one call and needs no label.
        ResultKt.throwOnFailure(result);
        UploadStatus status = new UploadStatus(
                false,
                AppHelper.removeMarkers("fil(e n)ot *exi+sts, or- is. no/t a0 fi1le"),
                null,
                null);
        statusLiveData.setValue(status);
        return Unit.INSTANCE;
    }
}
