/*
 * Coroutine body that logs an upload failure and sets a failed UploadStatus on the given LiveData;
 * FileUploader runs it on the main dispatcher because setValue must be called on the main thread.
 */
package app.upload3;

import app.audio2.Logger;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import app.text.StringDecoder.AppHelper;

import com.alnera.video.vibe.lib_commons.model.web.UploadStatus;
import androidx.lifecycle.MutableLiveData;

public final class UploadFailureNotifier extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Shared with FileUploader; this body only ever writes a failed status into it.
     */
    public final MutableLiveData<UploadStatus> uploadStatus;

    public UploadFailureNotifier(MutableLiveData<UploadStatus> uploadStatus,
            Continuation<? super UploadFailureNotifier> continuation) {
        super(2, (Continuation) continuation);
        this.uploadStatus = uploadStatus;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        // Carries the same LiveData into the fresh instance.
        return (Continuation<Unit>) (Continuation) new UploadFailureNotifier(uploadStatus, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((UploadFailureNotifier) (Object) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // The body never suspends, so it has no label and no resume branch; a failed initial
        // result is rethrown before any status is set.
        ResultKt.throwOnFailure(obj);

        Logger.INSTANCE.d(AppHelper.removeMarkers("Upl(oad)Uti*l"), AppHelper.removeMarkers("upl(oad) fa*il"));

        // The failure flag is false, the message is a fixed string, and the last two fields are
        // null.
        final UploadStatus status = new UploadStatus(false, AppHelper.removeMarkers("upl(oad) fa*il"), null, null);
        this.uploadStatus.setValue(status);

        return Unit.INSTANCE;
    }
}
