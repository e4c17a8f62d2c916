package app.live.core;

import static app.text.AppHelper.removeMarkers;

import app.eventbus.EventBus;
import app.upload2.CoverUploadInfo;

import com.alnera.video.vibe.lib_commons.model.web.UploadStatus;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Posts a failed CoverUploadInfo for the cover key, carrying the exception's message.
 * ImageUploadSuspend runs it for any exception in the upload or its handling.
 */
public final class ReportUploadError extends SuspendLambda implements Function2<Object, Object, Object> {

    public final String coverKey;
    public final Exception e;

    public ReportUploadError(String str, Exception exc, Continuation<? super ReportUploadError> continuation) {
        super(2, (Continuation) continuation);
        coverKey = str;
        e = exc;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation) new ReportUploadError(coverKey, e, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ReportUploadError) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        EventBus eventBus = EventBus.instance;
        String message = e.getMessage();
        // A null message is replaced before posting, so UploadStatus never gets null as its
        // message.
        EventBus.post(new CoverUploadInfo(coverKey, new UploadStatus(false, message == null ? removeMarkers("") : message, null, null)));
        return Unit.INSTANCE;
    }
}
