/*
 * Coroutine body that dismantles a video call: it detaches the local and remote canvas views from
 * their parents and drops both canvases from the controller. It then unbinds local and remote
 * video in the engine, leaves the channel and logs the result. It finishes in one step without
 * suspending.
 */
package app.agora.rtc;

import app.audio2.Logger;
import app.text.AppHelper;

import io.agora.rtc2.RtcEngine;
import io.agora.rtc2.video.VideoCanvas;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.Boxing;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ChannelTeardown extends SuspendLambda implements Function2<Object, Object, Object> {

    public final VideoCallController controller;

    public ChannelTeardown(VideoCallController controller, Continuation<? super ChannelTeardown> continuation) {
        super(2, (Continuation) continuation);
        this.controller = controller;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        // Builds a fresh instance for the same controller, bound to the given completion; the
        // scope argument is not kept.
        return (Continuation<Unit>) (Continuation) (new ChannelTeardown(controller, (Continuation)
                completion));
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // Runs the body at once on a fresh instance, with Unit as the initial result.
        return ((ChannelTeardown) (Object) this.create((CoroutineScope) scope, (Continuation)
                completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);


        // destroying view components
        VideoCallController controller = this.controller;
        VideoCanvas canvas = controller.getLocalCanvas();
        // A missing canvas hands a null view to removeViewFromParent.
        VideoCallController.removeViewFromParent(canvas != null ? canvas.view : null);

        controller.setLocalCanvas(null);
        canvas = controller.getRemoteCanvas();
        VideoCallController.removeViewFromParent(canvas != null ? canvas.view : null);
        controller.setRemoteCanvas(null);

        // The engine field is read again before each engine call, and each call is skipped when no
        // engine is set.
        RtcEngine engine = controller.engine;
        if (engine != null) {
            Boxing.boxInt(engine.setupLocalVideo((VideoCanvas) null));
        }

        String message = AppHelper.removeMarkers("lea(veC)han*nel+ se,tup-Rem.ote/Vid0eo 1nul2l");
        Logger.info(VideoCallController.TAG, message);

        engine = controller.engine;
        if (engine != null) {
            Boxing.boxInt(engine.setupRemoteVideo((VideoCanvas) null));
        }

        // leave the channel
        engine = controller.engine;
        // leaveResult stays null without an engine, so the log then shows null instead of a return
        // code.
        Integer leaveResult = engine != null ? Integer.valueOf(engine.leaveChannel()) : null;

        String tag = AppHelper.removeMarkers("dq-(Ago)raB*ase+Eng,ine");
        StringBuilder builder = new StringBuilder();
        builder.append(AppHelper.removeMarkers("dq-(cal)l l*eav+eCh,ann-el="));
        builder.append(leaveResult);
        Logger.info(tag, builder.toString());
        return Unit.INSTANCE;
    }
}
