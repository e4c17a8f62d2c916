/*
 * A two-stage coroutine body driven by the stage field: stage 0 does the work, and stage 1 is the
 * resume point after the failure report on the main thread. The captured response data and local
 * path go to putFileToUrl, and its boolean picks the branch. On success, processAndUpload is
 * called directly in this frame. On failure, the view model, file URL and size are handed to
 * CloudUploadFailureReporter. The captured values are final and are copied into each instance that
 * create makes, so every new instance starts at stage 0.
 */
package app.home;

import app.net4.BaseResponse;
import app.text.StringDecoder;
import com.alnera.video.vibe.lib_commons.model.CheckUpload;
import com.luck.picture.lib.entity.LocalMedia;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.MainCoroutineDispatcher;
import kotlinx.coroutines.internal.MainDispatcherLoader;
import kotlinx.coroutines.scheduling.DefaultScheduler;

// Puts the file to the upload URL. On success the media is processed and uploaded,
// otherwise the failure is reported on the main dispatcher.
public final class CloudUploadTask extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Resume label: 0 before the first run, 1 after suspending in withContext; invokeSuspend
     * rejects any other value.
     */
    public int stage;
    public final MediaUploadViewModel viewModel;
    public final BaseResponse<CheckUpload> response;
    public final String path;
    public final LocalMedia media;
    public final String contentType;
    public final String fileUrl;
    public final long size;

    public CloudUploadTask(long size, MediaUploadViewModel viewModel, BaseResponse response, LocalMedia media, String path,
                    String contentType, String fileUrl, Continuation $completion) {
        super(2, $completion);
        this.viewModel = viewModel;
        this.response = response;
        this.path = path;
        this.media = media;
        this.contentType = contentType;
        this.fileUrl = fileUrl;
        this.size = size;
    }

    /**
     * Copies all seven captured values into a new instance tied to the given completion; size is
     * passed first to match the constructor's parameter order.
     */
    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        MediaUploadViewModel viewModel = this.viewModel;
        BaseResponse<CheckUpload> response = this.response;
        String path = this.path;
        LocalMedia media = this.media;
        String contentType = this.contentType;
        String fileUrl = this.fileUrl;
        return (Continuation<Unit>) (Continuation) new CloudUploadTask(this.size, viewModel, response, media, path, contentType, fileUrl, completion);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((CloudUploadTask) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        int stage = this.stage;
        if (stage != 0) {
            // A stage other than 0 or 1 is one this frame never sets, so it fails fast with
            // IllegalStateException.
            if (stage != 1) {
                throw new IllegalStateException(StringDecoder.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
            }
            // Reached after withContext has finished; only a failure from the reporter needs
            // handling before falling through to return Unit.
            ResultKt.throwOnFailure($result);
        } else {
            ResultKt.throwOnFailure($result);
            CheckUpload data = this.response.getData();
            MediaUploadViewModel viewModel = this.viewModel;
            if (MediaUploadViewModel.Companion.putFileToUrl(data, this.path)) {
                viewModel.processAndUpload(this.media, this.contentType);
            } else {
                DefaultScheduler dispatchers = DefaultScheduler.INSTANCE;
                MainCoroutineDispatcher mainContext = MainDispatcherLoader.dispatcher;
                CloudUploadFailureReporter reporter = new CloudUploadFailureReporter(this.viewModel, this.fileUrl, this.size, null);
                // The stage is set before the call so that a suspended withContext resumes this
                // frame in the stage 1 branch instead of running the upload again.
                this.stage = 1;
                if (BuildersKt.withContext(mainContext, reporter, this) == coroutineSuspended) {
                    return coroutineSuspended;
                }
            }
        }
        return Unit.INSTANCE;
    }
}
