package app.chat2;

import Async.CoroutineLauncher;
import Async.CoroutineScope;
import Async.UiDispatcher;
import AsyncInternal.MainDispatcher;
import Coroutines.Continuation;
import Coroutines2.SuspendLambda;
import Functions.Function2;
import Kotlin.ResultKt;
import Kotlin.Unit;
import app.home.MediaUploadViewModel;
import app.upload3.LiveStreamController;
import app.upload3.MediaPublishJob;
import com.luck.picture.lib.entity.LocalMedia;
import java.io.File;
import ui.popup2.CommonUtils;

public final class MediaUploadTask2 extends SuspendLambda implements Function2 {
    public final LocalMedia media;
    public final VideoUploadController controller;

    public MediaUploadTask2(LocalMedia localMedia, VideoUploadController videoUploadController, Continuation<? super MediaUploadTask2> continuation) {
        super(2, continuation);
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
        ResultKt.throwOnFailure(obj);
        LocalMedia localMedia = this.media;
        String strResolvePath = MediaUploadViewModel.PathResolver.resolvePath(localMedia);
        VideoUploadController videoUploadController = this.controller;
        if (strResolvePath != null && strResolvePath.length() != 0) {
            File file = new File(strResolvePath);
            if (!file.isDirectory()) {
                // Replace any previous controller before starting a new upload
                LiveStreamController liveStreamController = this.controller.dialog;
                if (liveStreamController != null) {
                    liveStreamController.unregisterListeners();
                }
                VideoUploadController videoUploadController2 = this.controller;
                LiveStreamController liveStreamController2 = new LiveStreamController(videoUploadController2.context.getApplicationContext(), videoUploadController2.pickResults, CommonUtils.toLifecycleScope(videoUploadController2.lifecycleOwner));
                String strResolvePath2 = MediaUploadViewModel.PathResolver.resolvePath(localMedia);
                UiDispatcher mainDispatcher = MainDispatcher.dispatcher;
                MediaPublishJob mediaPublishJob = new MediaPublishJob(strResolvePath2, liveStreamController2, localMedia, null);
                CoroutineLauncher.launch(liveStreamController2.scope, mainDispatcher, null, mediaPublishJob, 2);
                videoUploadController.dialog = liveStreamController2;
            } else {
                videoUploadController.showErrorAndDismiss();
            }
        } else {
            videoUploadController.showErrorAndDismiss();
        }
        return Unit.INSTANCE;
    }
}
