/*
 * Coroutine body that publishes a failed upload. It logs a failure message and sets a new
 * UploadStatus on the given MutableLiveData, built from false, a fixed message and two nulls. It
 * never suspends, so label is not used. UploadFileTask runs it through withContext on the main
 * dispatcher.
 */
package app.upload3;

import androidx.lifecycle.MutableLiveData;

import app.audio2.Logger;
import app.text.AppHelper;
import com.alnera.video.vibe.lib_commons.model.web.UploadStatus;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class UploadFailureReporter extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MutableLiveData<UploadStatus> uploadStatus;

    public UploadFailureReporter(MutableLiveData<UploadStatus> uploadStatus, Continuation<? super UploadFailureReporter> completion) {
        super(2, (Continuation) completion);
        this.uploadStatus = uploadStatus;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        // Copies the captured LiveData into a new instance. The scope argument is ignored.
        return (Continuation<Unit>) (Continuation) new UploadFailureReporter(this.uploadStatus, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((UploadFailureReporter) (Object) this.create((CoroutineScope) scope, (Continuation) completion))
                .invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        Logger.INSTANCE.d(AppHelper.removeMarkers("Upl(oad)Uti*l"), AppHelper.removeMarkers("upl(oad) fa*il"));
        UploadStatus status = new UploadStatus(false, AppHelper.removeMarkers("upl(oad) fa*il"), null, null);
        // LiveData.setValue must be called on the main thread and notifies observers at once. That
        // is why this body runs under the main dispatcher.
        this.uploadStatus.setValue(status);
        return Unit.INSTANCE;
    }
}
