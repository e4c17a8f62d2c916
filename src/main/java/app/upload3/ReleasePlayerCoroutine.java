package app.upload3;

import app.format.LogFormatter;
import app.audio2.Logger;
import app.text.AppHelper;
import app.transcode.TranscodeSession;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Releases the transcode session of the controller's uploader, if one is set.
 */
public final class ReleasePlayerCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final LiveStreamController controller;

    public ReleasePlayerCoroutine(LiveStreamController controller, Continuation<? super ReleasePlayerCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.controller = controller;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new ReleasePlayerCoroutine(controller, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((ReleasePlayerCoroutine) (Object) create((CoroutineScope) coroutineScope, (Continuation) continuation))
                .invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        // Any exception while reaching or releasing the session is logged and not rethrown, so
        // release failures never leave this coroutine.
        try {
            TranscodeSession session = controller.uploader.videoSource;
            if (session != null) {
                session.release();
            }
        } catch (Exception e) {
            Logger logger = Logger.INSTANCE;
            String tag = AppHelper.removeMarkers("Vid(eoC)omp*res+sHe,lpe-r");
            LogFormatter.logError("onR(ele)ase* er+ror,=", new StringBuilder(), e, logger, tag);
        }
        return Unit.INSTANCE;
    }
}
