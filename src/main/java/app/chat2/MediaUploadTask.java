/*
 * Coroutine body that checks a picked media file's size and either starts its upload or tells the
 * user the file is too large. A null or empty path, or an exception while preparing the upload,
 * dismisses the controller's dialog and emits a dismiss event. Files under the limit go through
 * the controller's replacement step and are then handed to a CheckAndUploadCoroutine. That
 * coroutine is launched on the IO dispatcher in the lifecycle owner's scope and reports through
 * the controller's upload status LiveData. Larger files switch to the main dispatcher to run
 * OversizeNotice.
 */
package app.chat2;

import com.alnera.video.vibe.lib_commons.model.web.UploadStatus;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.MainCoroutineDispatcher;

import ui.popup2.CommonUtils;
import logging.LogFormatter;
import app.text.AppHelper;
import app.upload3.CheckAndUploadCoroutine;
import logging.Logger;
import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.MutableLiveData;

public final class MediaUploadTask extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * 0 before the size check, 1 after the oversize notice has finished on the main thread.
     */
    public int label;
    /**
     * Path of the picked file; null or empty ends the task at once.
     */
    public final String $path;
    public final VideoUploadController this$0;
    public final LocalMedia $media;

    public MediaUploadTask(VideoUploadController videoUploadController, LocalMedia localMedia, String str, Continuation continuation) {
        super(2, continuation);
        this.$path = str;
        this.this$0 = videoUploadController;
        this.$media = localMedia;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // New instance sharing the same controller, media and path; the scope argument is not
        // used.
        return (Continuation<Unit>) (Continuation) new MediaUploadTask(this.this$0, this.$media, this.$path, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((MediaUploadTask) (Object) create((CoroutineScope) obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        int i = this.label;
        if (i != 0) {
            if (i != 1) {
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
            }
            // Resuming at label 1 means the notice already ran, so only a failure needs rethrowing
            // before returning Unit.
            ResultKt.throwOnFailure(obj);
        } else {
            ResultKt.throwOnFailure(obj);
            String path = this.$path;
            VideoUploadController videoUploadController = this.this$0;
            if (path == null || path.length() == 0) {
                videoUploadController.getDialog().dismiss();
                videoUploadController.emitDismiss();
                return Unit.INSTANCE;
            }
            File file = new File(path);
            // File.length returns 0 for a path that does not exist, so such a path takes the
            // upload branch, not the notice.
            long length = file.length();
            // Files below 20 MB are uploaded, larger ones only get a notice
            if (length < 20971520L) {
                try {
                    // Replacement runs before the upload is launched. If it throws, no upload
                    // starts, the error is logged and the dialog is dismissed.
                    VideoUploadController.replaceWithCompressed(videoUploadController, path, this.$media);
                    LifecycleCoroutineScope lifecycleScope = CommonUtils.toLifecycleScope(videoUploadController.getLifecycleOwner());
                    MutableLiveData<UploadStatus> uploadStatus = videoUploadController.getUploadStatus();
                    // launch returns at once, so the catch below covers only failures while
                    // setting the upload up, not failures inside the upload.
                    BuildersKt.launch(lifecycleScope, Dispatchers.getIO(), CoroutineStart.DEFAULT,
                            new CheckAndUploadCoroutine(file, uploadStatus, null));
                } catch (Exception e) {
                    Logger logger = Logger.INSTANCE;
                    String tag = AppHelper.removeMarkers("Upl(oad)Med*iaC+ont,rol-ler");
                    LogFormatter.logError("fas(tMo)veA*ndS+tar,tUp-loa.d e/rro0r: ", new StringBuilder(), e, logger, tag);
                    // Dismiss and then emitDismiss, the same pair used for an empty path and by
                    // OversizeNotice.
                    videoUploadController.getDialog().dismiss();
                    videoUploadController.emitDismiss();
                }
                return Unit.INSTANCE;
            }
            // Size is 20971520 bytes or more here; for example 25,000,000 bytes reaches this
            // branch, while 20,000,000 bytes would have been uploaded.
            MainCoroutineDispatcher main = Dispatchers.getMain();
            OversizeNotice oversizeNotice = new OversizeNotice(length, videoUploadController, null);
            this.label = 1;
            // If withContext suspends, the task resumes at label 1 once the notice completes.
            if (BuildersKt.withContext(main, oversizeNotice, this) == coroutineSingletons) {
                return coroutineSingletons;
            }
        }
        return Unit.INSTANCE;
    }
}
