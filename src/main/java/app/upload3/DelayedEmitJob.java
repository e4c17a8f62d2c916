/*
 * Coroutine body that LiveStreamController.onProgress starts once progress passes 0.9. It waits
 * five seconds and then emits MediaResult.ErrorResult on the controller's event flow, but only if
 * its scope is still active and the controller is not paused. onProgress cancels the previous job
 * before storing a new one, and MediaCompleteJob cancels the stored job on success. A cancelled
 * job resumes from its delay with a failure, which throwOnFailure rethrows, so it does not emit.
 */
package app.upload3;

import app.text.AppHelper;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import java.util.concurrent.TimeUnit;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.DelayKt;

public final class DelayedEmitJob extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    /**
     * Scope given to create, kept across the suspension so the isActive check after the delay can
     * still read it.
     */
    private CoroutineScope scope;
    /**
     * Resume point: 0 before the delay, 1 after it resumes, 2 after a suspended emit resumes; any
     * other value is an illegal resume and throws.
     */
    public int label;
    public final LiveStreamController controller;

    public DelayedEmitJob(LiveStreamController controller, Continuation<? super DelayedEmitJob> continuation) {
        super(2, (Continuation) continuation);
        this.controller = controller;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // Each launch gets a fresh instance holding the scope, so the label starts at 0 for every
        // run.
        DelayedEmitJob delayedEmitJob = new DelayedEmitJob(this.controller, (Continuation) continuation);
        delayedEmitJob.scope = (CoroutineScope) obj;
        return (Continuation<Unit>) (Continuation) delayedEmitJob;
    }

    @Override
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
        return ((DelayedEmitJob) (Object) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineScope coroutineScope;
        Object coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        switch (this.label) {
            case 0:
                ResultKt.throwOnFailure(obj);
                coroutineScope = this.scope;
                // Five seconds converts to 5000 ms.
                long duration = TimeUnit.SECONDS.toMillis(5);
                this.scope = coroutineScope;
                this.label = 1;
                // When delay suspends, the coroutine returns here and is later resumed through
                // case 1.
                if (DelayKt.delay(duration, this) == coroutine_suspended) {
                    return coroutine_suspended;
                }
                break;
            case 1:
                coroutineScope = this.scope;
                // Rethrows a failure result, such as the CancellationException after
                // progressJob.cancel, so the emit below is skipped.
                ResultKt.throwOnFailure(obj);
                break;
            case 2:
                ResultKt.throwOnFailure(obj);
                return Unit.INSTANCE;
            default:
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }
        // The error path sets paused, so a timeout still pending after an error has been reported
        // sends no second ErrorResult.
        if (CoroutineScopeKt.isActive(coroutineScope) && !this.controller.paused) {
            MutableSharedFlow<MediaResult> events = this.controller.events;
            MediaResult errorResult = MediaResult.ErrorResult.INSTANCE;
            this.scope = null;
            this.label = 2;
            if (events.emit(errorResult, this) == coroutine_suspended) {
                return coroutine_suspended;
            }
        }
        return Unit.INSTANCE;
    }
}
