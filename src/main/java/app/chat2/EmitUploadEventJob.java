/*
 * Coroutine body that publishes one Outcome.Success, wrapping the captured ContentAttach, to the
 * VideoUploadController's events shared flow and then completes. create copies the controller and
 * attachment into a fresh instance per launch, invoke runs that instance at once, and
 * invokeSuspend is a two-state machine keyed on label so that a suspended emit can resume where it
 * left off.
 */
package app.chat2;

import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.Unit;
import app.events5.Outcome;
import app.text.StringDecoder;

import com.alnera.video.vibe.lib_commons.model.ContentAttach;

import kotlinx.coroutines.flow.MutableSharedFlow;

public final class EmitUploadEventJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ContentAttach videoData;
    public int label;
    public final VideoUploadController controller;

    public EmitUploadEventJob(VideoUploadController videoUploadController, ContentAttach contentAttach, Continuation<? super EmitUploadEventJob> continuation) {
        super(2, (Continuation) continuation);
        this.controller = videoUploadController;
        this.videoData = contentAttach;
    }

    /**
     * Each launch builds a new instance, so label starts at 0 every time; the scope argument is
     * not used.
     */
    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new EmitUploadEventJob(this.controller, this.videoData, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((EmitUploadEventJob) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        switch (this.label) {
            case 0:
                ResultKt.throwOnFailure(obj);
                MutableSharedFlow mutableSharedFlow = this.controller.events;
                Outcome.Success success = new Outcome.Success(this.videoData);
                // label is advanced before emitting so that, if emit suspends while the shared
                // flow's buffer is full, the resumed call lands in case 1 instead of emitting a
                // second time.
                this.label = 1;
                if (mutableSharedFlow.emit(success, this) == coroutineSuspended) {
                    return coroutineSuspended;
                }
                break;
            case 1:
                ResultKt.throwOnFailure(obj);
                break;
            // Any other label means invokeSuspend was reached in a state this machine never sets,
            // so it throws IllegalStateException.
            default:
                throw new IllegalStateException(StringDecoder.decode("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }
        return Unit.INSTANCE;
    }
}
