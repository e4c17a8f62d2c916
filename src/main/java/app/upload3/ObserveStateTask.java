/*
 * Subscribes a StateCollector for its controller to the controller's state SharedFlow and stays
 * suspended while states arrive. label 1 records that collection has started. A resume with label
 * 1 either rethrows the failure that ended collection or reaches the final throw. Collection ends
 * only through cancellation or an exception.
 */
package app.upload3;

import java.util.concurrent.atomic.AtomicInteger;

import kotlin.KotlinNothingValueException;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.SharedFlow;

import app.text.StringDecoder;

public final class ObserveStateTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public int label;
    /**
     * Supplies both the flow to observe and the object the collector updates.
     */
    public final LoadingController controller;

    public ObserveStateTask(LoadingController controller, Continuation<? super ObserveStateTask> completion) {
        super(2, (Continuation) completion);
        this.controller = controller;
    }

    @Override
    public final Continuation<Unit> create(Object o, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new ObserveStateTask(controller, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        return ((ObserveStateTask) (Object) create((CoroutineScope) o, (Continuation) o1)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object o) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        int label = this.label;
        if (label != 0) {
            if (label != 1) {
                throw new IllegalStateException(StringDecoder.decode("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
            }
            ResultKt.throwOnFailure(o);
        } else {
            ResultKt.throwOnFailure(o);
            AtomicInteger counter = LoadingController.COUNTER;
            LoadingController controller = this.controller;
            SharedFlow flow = controller.getStateFlow();
            // One collector per run, bound to this controller, so each emitted state acts on this
            // controller's dialog and job.
            ObserveStateTask$StateCollector collector = new ObserveStateTask$StateCollector<>(controller);
            this.label = 1;
            // A SharedFlow keeps the collector subscribed until cancellation, so in practice this
            // call suspends rather than returning.
            if (flow.collect(collector, this) == suspended) {
                return suspended;
            }
        }
        // collecting a shared flow never completes normally
        throw new KotlinNothingValueException();
    }
}
