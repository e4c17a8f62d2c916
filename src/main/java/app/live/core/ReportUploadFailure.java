package app.live.core;

import app.eventbus.EventBus;
import app.net4.BaseResponse;
import app.upload2.CoverUploadInfo;

import com.alnera.video.vibe.lib_commons.model.CheckUpload;
import com.alnera.video.vibe.lib_commons.model.web.UploadStatus;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Posts a failed CoverUploadInfo for the cover key, carrying the server's message.
 * ImageUploadSuspend runs it on the main dispatcher when the response is not a success.
 */
public final class ReportUploadFailure extends SuspendLambda implements Function2<Object, Object, Object> {

    public final String coverKey;
    public final BaseResponse<CheckUpload> resp;

    public ReportUploadFailure(String str, BaseResponse<CheckUpload> baseResponse, Continuation<? super ReportUploadFailure> continuation) {
        super(2, (Continuation) continuation);
        coverKey = str;
        resp = baseResponse;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation) new ReportUploadFailure(coverKey, resp, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ReportUploadFailure) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        EventBus eventBus = EventBus.instance;
        // Attachment and checksum are null. Only the success flag
        // and the message are given.
        EventBus.post(new CoverUploadInfo(coverKey, new UploadStatus(false, resp.getMsg(), null, null)));
        return Unit.INSTANCE;
    }
}
