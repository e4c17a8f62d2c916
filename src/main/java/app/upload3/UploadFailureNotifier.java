package app.upload3;

import Common.Logger;
import KtCore.ResultKt;
import KtCore.Unit;
import KtCoroutines.Continuation2;
import KtFunctions.Function2;
import KtInternal.SuspendLambda;
import KtIntrinsics.CoroutineSingletons;
import StringDecoder.AppHelper;

import com.alnera.video.vibe.lib_commons.model.web.UploadStatus;

/**
 * Coroutine body that hands a failed UploadStatus to the given status holder. FileUploader runs it
 * on the main dispatcher.
 */
public final class UploadFailureNotifier extends SuspendLambda implements Function2 {
    public final androidx.lifecycle.aI6<UploadStatus> uploadStatus;

    public UploadFailureNotifier(androidx.lifecycle.aI6<UploadStatus> uploadStatus,
            Continuation2<? super UploadFailureNotifier> continuation) {
        super(2, (Continuation2) continuation);
        this.uploadStatus = uploadStatus;
    }

    @Override
    public final Continuation2<Unit> create(Object value, Continuation2<?> completion) {
        return (Continuation2<Unit>) (Continuation2) new UploadFailureNotifier(uploadStatus, (Continuation2) completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((UploadFailureNotifier) (Object) create(scope, (Continuation2) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // This body never suspends, so it always finishes in a single pass and needs no label.
        ResultKt.throwOnFailure(obj);

        Logger.INSTANCE.d(AppHelper.removeMarkers("Upl(oad)Uti*l"), AppHelper.removeMarkers("upl(oad) fa*il"));

        final UploadStatus status = new UploadStatus(false, AppHelper.removeMarkers("upl(oad) fa*il"), null, null, 12, null);
        this.uploadStatus.zo(status);

        return Unit.INSTANCE;
    }
}
