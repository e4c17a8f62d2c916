/*
 * Coroutine that LiveStreamController.onCancel launches on the main dispatcher to stop the running
 * transcode session. If released is already set, it does nothing. Otherwise it stops the session
 * and then sets released, even if the stop threw. A repeated cancel therefore does not stop again
 * until StartSessionJob clears the flag.
 */
package app.upload3;

import app.audio2.Logger;
import app.logging.LogHelper;
import app.text.AppHelper;
import app.transcode.TranscodeSession;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class StopSessionJob extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final LiveStreamController controller;

    public StopSessionJob(LiveStreamController controller, Continuation<? super StopSessionJob> continuation) {
        super(2, (Continuation) continuation);
        this.controller = controller;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new StopSessionJob(this.controller, (Continuation) continuation);
    }

    @Override
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
        return ((StopSessionJob) (Object) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // The body has no suspension point, so it keeps no label and finishes in one call.
        ResultKt.throwOnFailure(obj);
        if (!controller.released) {
            try {
                TranscodeSession transcodeSession = controller.uploader.videoSource;
                if (transcodeSession != null) {
                    transcodeSession.stop();
                }
                Logger.INSTANCE.d(AppHelper.removeMarkers("Vid(eoC)omp*res+sHe,lpe-r"), AppHelper.removeMarkers("onT(ran)sco*deE+nd ,sto-p"));
            } catch (Exception e) {
                Logger logger = Logger.INSTANCE;
                String tag = AppHelper.removeMarkers("Vid(eoC)omp*res+sHe,lpe-r");
                LogHelper.logWithException("onT(ran)sco*deE+nd ,sto-p e.rro/r=", new StringBuilder(), e, logger, tag);
            }
            controller.released = true;
        }
        return Unit.INSTANCE;
    }
}
