/*
 * Main-thread step of the upload flow. It logs a failed upload and posts a CoverUploadInfo event
 * on the event bus, carrying the caller's upload tag and an unsuccessful UploadStatus.
 * ImageUploader runs it through withContext on the main dispatcher. It never suspends, so one
 * invokeSuspend call does all its work and returns Unit.
 */
package app.live.core;

import kotlinx.coroutines.CoroutineScope;
import app.audio2.AppLogger;
import kotlin.coroutines.Continuation;
import app.eventbus.EventBus;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import app.text.AppHelper;
import app.upload2.CoverUploadInfo;

import com.alnera.video.vibe.lib_commons.model.web.UploadStatus;

public final class UploadFailureNotifier extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Copied unchanged into the posted event, so that receivers can tell which upload failed.
     */
    public final String $uploadTag;

    public UploadFailureNotifier(String uploadTag, Continuation<? super UploadFailureNotifier> continuation) {
        super(2, (Continuation) continuation);
        this.$uploadTag = uploadTag;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new UploadFailureNotifier(this.$uploadTag, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((UploadFailureNotifier) (Object) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        AppLogger.info(AppHelper.removeMarkers("msm(-lo)g"), AppHelper.removeMarkers("upl(oad) fa*il"));
        // false marks the status as failed, and no attachment is included, unlike the success
        // notifier.
        EventBus.post(new CoverUploadInfo(this.$uploadTag, new UploadStatus(false, AppHelper.removeMarkers("upl(oad) fa*il"), null, null)));
        return Unit.INSTANCE;
    }
}
