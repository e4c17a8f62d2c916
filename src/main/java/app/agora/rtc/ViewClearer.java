/*
 * Coroutine body that detaches the view of a given canvas from its parent and then clears the
 * controller's remote canvas, finishing in one step without suspending.
 */
package app.agora.rtc;

import android.view.View;

import io.agora.rtc2.video.VideoCanvas;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ViewClearer extends SuspendLambda implements Function2<Object, Object, Object> {

   public final VideoCallController controller;
   /**
    * Must be non-null, because its view is read directly when the body runs.
    */
   public final VideoCanvas canvas;

    public ViewClearer(VideoCallController controller, VideoCanvas canvas, Continuation<? super ViewClearer> continuation) {
        super(2, (Continuation) continuation);
        this.controller = controller;
        this.canvas = canvas;

    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        // Builds a new instance for the same controller and canvas, bound to the completion.
        return (Continuation<Unit>) (Continuation) (new ViewClearer(controller, this.canvas, (Continuation) completion));
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((ViewClearer) (Object) this.create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        View view = this.canvas.view;
        VideoCallController controller = this.controller;
        // removing view
        VideoCallController.removeViewFromParent(view);
        // The remote canvas is cleared whichever canvas was passed in.
        controller.setRemoteCanvas(null);
        return Unit.INSTANCE;
    }
}
