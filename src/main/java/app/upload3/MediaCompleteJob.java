/*
 * Coroutine that LiveStreamController.onComplete launches on the main dispatcher to report a
 * finished transcode. It detaches the controller from the transcoder and cancels the pending
 * timeout job. If currentMedia is set, it then emits a SuccessResult that pairs that media with
 * the output path. If no media is current, nothing is emitted.
 */
package app.upload3;

import app.text.AppHelper;

import com.luck.picture.lib.entity.LocalMedia;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;

public final class MediaCompleteJob extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    /**
     * 0 before running and 1 after a suspended emit resumes; any other value throws.
     */
    public int label;
    /**
     * Output path from onComplete, passed to SuccessResult unchanged.
     */
    public final String resultPath;
    public final LiveStreamController controller;

    public MediaCompleteJob(LiveStreamController controller, String str, Continuation<? super MediaCompleteJob> continuation) {
        super(2, (Continuation) continuation);
        this.controller = controller;
        this.resultPath = str;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new MediaCompleteJob(this.controller, this.resultPath, (Continuation) continuation);
    }

    @Override
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
        return ((MediaCompleteJob) (Object) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        switch (this.label) {
            case 0:
                ResultKt.throwOnFailure(obj);
                LiveStreamController liveStreamController = this.controller;
                // Listeners are removed before the result is reported, in the same order as the
                // error path.
                liveStreamController.unregisterListeners();
                Job job = liveStreamController.progressJob;
                if (job != null) {
                    // Cancelling the timeout keeps DelayedEmitJob from emitting ErrorResult five
                    // seconds after this success.
                    job.cancel(null);
                }
                LocalMedia localMedia = liveStreamController.currentMedia;
                // A null currentMedia, as when no MediaPublishJob has run, ends the job with no
                // event.
                if (localMedia != null) {
                    MediaResult.SuccessResult successResult = new MediaResult.SuccessResult(localMedia, this.resultPath);
                    this.label = 1;
                    // If emit suspends, the job returns here and later resumes in case 1, which
                    // only checks for failure.
                    if (liveStreamController.events.emit(successResult, this) == coroutine_suspended) {
                        return coroutine_suspended;
                    }
                }
                break;
            case 1:
                ResultKt.throwOnFailure(obj);
                break;
            default:
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }
        return Unit.INSTANCE;
    }
}
