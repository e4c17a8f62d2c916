/*
 * A two-stage coroutine body driven by stage. Stage 0 runs putFileToUrl with the captured response
 * data and local path, and stage 1 is the resume point after the failure handler. On success, the
 * follow-up work is launched in the view model's scope on the IO dispatcher, and this body returns
 * at once without waiting for it. On failure, it suspends in withContext on the main dispatcher
 * until UploadFailureHandler has run. Unlike CloudUploadTask, the success path here is
 * asynchronous, and the failure report receives the file name instead of a URL and size.
 */
package app.home;

import app.net4.BaseResponse;
import app.text.StringDecoder;
import com.alnera.video.vibe.lib_commons.model.CheckUpload;
import com.luck.picture.lib.entity.LocalMedia;
import androidx.lifecycle.ViewModelKt;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.MainCoroutineDispatcher;
import kotlinx.coroutines.internal.MainDispatcherLoader;
import kotlinx.coroutines.scheduling.DefaultScheduler;

// Puts the file to the upload URL. On success it launches VideoUploadCoroutine,
// otherwise it reports the failure on the main dispatcher.
public final class VideoUploadTask extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Resume label: 0 on first entry, 1 after the failure report on the main dispatcher.
     */
    public int stage;
    public final MediaUploadViewModel viewModel;
    public final BaseResponse<CheckUpload> response;
    public final String path;
    public final LocalMedia media;
    public final String fileName;

    public VideoUploadTask(MediaUploadViewModel viewModel, BaseResponse<CheckUpload> response, String path, LocalMedia media, String fileName,
            Continuation<? super VideoUploadTask> $completion) {
        super(2, (Continuation) $completion);
        this.viewModel = viewModel;
        this.response = response;
        this.path = path;
        this.media = media;
        this.fileName = fileName;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new VideoUploadTask(this.viewModel, this.response, this.path, this.media, this.fileName, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((VideoUploadTask) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        int stage = this.stage;
        if (stage != 0) {
            if (stage != 1) {
                throw new IllegalStateException(StringDecoder.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
            }
            ResultKt.throwOnFailure($result);
        } else {
            ResultKt.throwOnFailure($result);
            CheckUpload data = this.response.getData();
            MediaUploadViewModel viewModel = this.viewModel;
            if (MediaUploadViewModel.Companion.putFileToUrl(data, this.path)) {
                // The Job returned by launch is discarded, so this frame does not observe the
                // completion or failure of VideoUploadCoroutine.
                BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), Dispatchers.getIO(), CoroutineStart.DEFAULT, (scope, continuation) -> new VideoUploadCoroutine(this.media, viewModel).run(continuation));
            } else {
                DefaultScheduler dispatchers = DefaultScheduler.INSTANCE;
                MainCoroutineDispatcher mainContext = MainDispatcherLoader.dispatcher;
                // The handler is created with a null completion; withContext supplies the real one
                // when it starts the block.
                UploadFailureHandler handler = new UploadFailureHandler(viewModel, this.fileName, null);
                // Set before withContext so that a suspension resumes into the stage 1 branch and
                // finishes with Unit.
                this.stage = 1;
                if (BuildersKt.withContext(mainContext, handler, this) == coroutineSuspended) {
                    return coroutineSuspended;
                }
            }
        }
        return Unit.INSTANCE;
    }
}
