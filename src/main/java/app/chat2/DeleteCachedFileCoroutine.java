/*
 * Deletes the file behind VideoUploadController2's selected media as a Kotlin suspend lambda. It
 * resolves the path through PathResolver and does nothing when no media is selected or no path
 * resolves. invoke builds a fresh instance bound to the same controller and runs it with Unit. The
 * body never suspends, so the suspension marker it reads is never returned.
 */
package app.chat2;

import app.home.MediaUploadViewModel;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class DeleteCachedFileCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final VideoUploadController2 controller;

    public DeleteCachedFileCoroutine(VideoUploadController2 controller, Continuation<? super DeleteCachedFileCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.controller = controller;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new DeleteCachedFileCoroutine(controller, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object value, Object continuation) {
        return ((DeleteCachedFileCoroutine) (Object) create(value, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was resumed with a failure result.
        ResultKt.throwOnFailure(result);
        LocalMedia selectedMedia = controller.selectedMedia;
        if (selectedMedia != null) {
            String path = MediaUploadViewModel.PathResolver.INSTANCE.resolvePath(selectedMedia);
            if (path != null) {
                // The boolean result of delete is ignored, so a failed delete is silent.
                new File(path).delete();
            }
        }
        return Unit.INSTANCE;
    }
}
