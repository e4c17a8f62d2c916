/*
 * Coroutine body that subscribes a PrivateCallController to its call view model's shared event
 * stream. On first entry it wraps the controller in an EventCollector and collects
 * getSharedEvents() into it. If collection suspends, the resume lands in the label-1 branch. Any
 * exception from either entry is caught and logged under PrivateCallController.TAG, and the body
 * returns Unit instead of rethrowing. That includes a failed resume result and the
 * KotlinNothingValueException thrown inside the try blocks.
 */
package app.liveroom.ui;

import kotlin.KotlinNothingValueException;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.SharedFlow;

import logging.Logger;
import app.log.LogFormatter;
import app.text.StringDecoder;
import app.viewmodel.PrivateRoomCallViewModel;

public final class EventCollectionJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public int label;
    public final PrivateCallController presenter;

    public EventCollectionJob(PrivateCallController presenter, Continuation<? super EventCollectionJob> continuation) {
        super(2, (Continuation) continuation);
        this.presenter = presenter;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        // Each start gets a fresh instance sharing the same controller, so its label begins at 0.
        return (Continuation<Unit>) (Continuation) new EventCollectionJob(presenter, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((EventCollectionJob) (Object) create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object value) {
        Object coroutineSuspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        int state = label;
        Exception e;
        if (state == 0) {
            ResultKt.throwOnFailure(value);
            try {
                PrivateCallController controller = presenter;
                PrivateRoomCallViewModel vm = controller.callState;
                if (vm == null) {
                    vm = null;
                }
                SharedFlow events = vm.getSharedEvents();
                EventCollector collector = new EventCollector<>(controller);
                // The label is set before calling collect, so a suspended collection resumes in
                // the state-1 branch rather than starting over.
                label = 1;
                if (events.collect(collector, this) == coroutineSuspended) {
                    return coroutineSuspended;
                }
                // Collecting a shared flow never completes normally.
                throw new KotlinNothingValueException();
            } catch (Exception var6) {
                e = var6;
            }
        } else if (state != 1) {
            // Any label other than 0 or 1 means the state machine was resumed out of order, so it
            // throws IllegalStateException.
            throw new IllegalStateException(StringDecoder.decode("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        } else {
            try {
                // A failed result from the suspended collection is rethrown here and caught just
                // below, so it reaches the same log call as first-entry errors.
                ResultKt.throwOnFailure(value);
                throw new KotlinNothingValueException();
            } catch (Exception var4) {
                e = var4;
            }
        }
        // Errors are logged, not propagated, so a broken event stream ends this job without
        // failing its scope.
        LogFormatter.logError("glo(bal) ev*ent+ se,nd -fai.l e/:", new StringBuilder(), e, Logger.INSTANCE, PrivateCallController.TAG);
        return Unit.INSTANCE;
    }
}
