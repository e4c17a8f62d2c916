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
 * Reports an exception thrown during check-and-upload as a failed UploadStatus. The exception's
 * message is appended to the fixed text.
 */
public final class UploadErrorCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MutableLiveData<UploadStatus> statusLiveData;
    public final Exception error;

    public UploadErrorCoroutine(
            MutableLiveData<UploadStatus> statusLiveData,
            Exception exception,
            Continuation<? super UploadErrorCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.statusLiveData = statusLiveData;
        error = exception;
    }

    @Override
    public final Continuation<Unit> create(
            Object value,
            Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new UploadErrorCoroutine(
                statusLiveData, error, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((UploadErrorCoroutine) (Object) create((CoroutineScope) coroutineScope, (Continuation) continuation))
                .invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        // A null message is replaced with fixed fallback text, so the status text is never built
        // from null.
        String message = error.getMessage();
        statusLiveData.setValue(
                new UploadStatus(
                        false,
                        AppHelper.removeMarkers("upl(oad) fa*il:+ ")
                                .concat(message == null ? AppHelper.removeMarkers("unk(now)n e*rro+r") : message),
                        null,
                        null));
        return Unit.INSTANCE;
    }
}
