/*
 * Main-thread step that ImageUploader runs after a 200 reply. It builds a ContentAttach that pairs
 * the local file path with the filename returned in the check-upload response. It then posts that
 * attachment on the event bus as a successful CoverUploadInfo for the given upload tag. It does no
 * suspending work, so one invokeSuspend call completes it.
 */
package app.live.core;

import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import app.eventbus.EventBus;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import app.net4.BaseResponse;
import app.text.AppHelper;
import app.upload2.CoverUploadInfo;

import com.alnera.video.vibe.lib_commons.model.CheckUpload;
import com.alnera.video.vibe.lib_commons.model.ContentAttach;
import com.alnera.video.vibe.lib_commons.model.ContentData;
import com.alnera.video.vibe.lib_commons.model.web.UploadStatus;

import java.util.ArrayList;

public final class UploadSuccessNotifier extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Supplies the server-side filename that is stored as the attachment's url.
     */
    public final BaseResponse<CheckUpload> $uploadResult;
    public final String $filePath;
    public final String $uploadTag;

    public UploadSuccessNotifier(BaseResponse<CheckUpload> uploadResult, String filePath, String uploadTag, Continuation<? super UploadSuccessNotifier> continuation) {
        super(2, (Continuation) continuation);
        this.$uploadResult = uploadResult;
        this.$filePath = filePath;
        this.$uploadTag = uploadTag;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new UploadSuccessNotifier(this.$uploadResult, this.$filePath, this.$uploadTag, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((UploadSuccessNotifier) (Object) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        ContentAttach contentAttach = new ContentAttach();
        // The local path goes into the image URL field, and the server filename into url.
        contentAttach.setImgUrl(this.$filePath);
        contentAttach.setUrl(((CheckUpload) this.$uploadResult.getData()).getFilename());
        ContentData contentData = new ContentData();
        ArrayList<ContentAttach> attachments = new ArrayList<>();
        attachments.add(contentAttach);
        contentData.setAttachment(attachments);
        // true marks the status as successful, and subscribers receive this same contentAttach
        // instance.
        EventBus.post(new CoverUploadInfo(this.$uploadTag, new UploadStatus(true, AppHelper.removeMarkers(""), contentAttach, null)));
        return Unit.INSTANCE;
    }
}
