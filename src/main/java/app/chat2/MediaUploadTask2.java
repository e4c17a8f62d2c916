/*
 * Coroutine body that starts publishing a picked media item. It resolves the item's file path
 * through MediaUploadViewModel.PathResolver, and an empty path or a directory ends in the
 * controller's error-and-dismiss handling. Otherwise it swaps in a new LiveStreamController built
 * from the controller's application context, pick results and lifecycle scope. It then launches a
 * MediaPublishJob in that controller's scope on the main dispatcher and records the new controller
 * on the VideoUploadController.
 */
package app.chat2;

import kotlinx.coroutines.MainCoroutineDispatcher;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.internal.MainDispatcherLoader;
import kotlinx.coroutines.internal.MainDispatcherLoader;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.Unit;
import app.home.MediaUploadViewModel;
import app.upload3.LiveStreamController;
import app.upload3.MediaPublishJob;
import com.luck.picture.lib.entity.LocalMedia;
import java.io.File;
import ui.popup2.CommonUtils;

public final class MediaUploadTask2 extends SuspendLambda implements Function2<Object, Object, Object> {
    public final LocalMedia media;
    public final VideoUploadController controller;

    public MediaUploadTask2(LocalMedia localMedia, VideoUploadController videoUploadController, Continuation<? super MediaUploadTask2> continuation) {
        super(2, (Continuation) continuation);
        this.media = localMedia;
        this.controller = videoUploadController;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new MediaUploadTask2(this.media, this.controller, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((MediaUploadTask2) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // The body has no suspension points, so it runs start to finish in one call and never
        // returns the suspended marker.
        ResultKt.throwOnFailure(obj);
        LocalMedia localMedia = this.media;
        String strResolvePath = MediaUploadViewModel.PathResolver.INSTANCE.resolvePath(localMedia);
        VideoUploadController videoUploadController = this.controller;
        // A null or zero-length path fails before any File is built; a path to a missing file
        // still passes the next check, because File.isDirectory is false for it.
        if (strResolvePath != null && strResolvePath.length() != 0) {
            File file = new File(strResolvePath);
            if (!file.isDirectory()) {
                // Replace any previous controller before starting a new upload
                LiveStreamController liveStreamController = this.controller.getLiveStreamController();
                if (liveStreamController != null) {
                    liveStreamController.unregisterListeners();
                }
                VideoUploadController videoUploadController2 = this.controller;
                LiveStreamController liveStreamController2 = new LiveStreamController(videoUploadController2.getContext().getApplicationContext(), videoUploadController2.getPickResults(), CommonUtils.toLifecycleScope(videoUploadController2.getLifecycleOwner()));
                String strResolvePath2 = MediaUploadViewModel.PathResolver.INSTANCE.resolvePath(localMedia);
                MainCoroutineDispatcher mainDispatcher = MainDispatcherLoader.dispatcher;
                MediaPublishJob mediaPublishJob = new MediaPublishJob(strResolvePath2, liveStreamController2, localMedia, null);
                // launch returns without waiting for the publish job, and the new controller is
                // stored on the VideoUploadController right after the launch.
                BuildersKt.launch(liveStreamController2.scope, mainDispatcher, CoroutineStart.DEFAULT, mediaPublishJob);
                videoUploadController.setLiveStreamController(liveStreamController2);
            } else {
                videoUploadController.showErrorAndDismiss();
            }
        } else {
            videoUploadController.showErrorAndDismiss();
        }
        return Unit.INSTANCE;
    }
}
