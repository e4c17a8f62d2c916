/*
 * Coroutine body that waits delayMillis and then asks AuditDialogManager to process its pending
 * audits. invokeSuspend is a three-state machine: label 0 starts the delay, label 1 resumes after
 * the delay and runs processing, and label 2 resumes after processing and returns Unit.
 */
package app.live.audit;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.DelayKt;

import kotlin.jvm.functions.Function2;
import app.text.StringDecoder;

public final class AuditDelayTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public int label;
    public final long delayMillis;

    public AuditDelayTask(long delayMillis, Continuation<? super AuditDelayTask> continuation) {
        super(2, (Continuation) continuation);
        this.delayMillis = delayMillis;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation)
                new AuditDelayTask(delayMillis, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((AuditDelayTask) (Object) create((CoroutineScope)obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        int i = this.label;
        if (i != 0) {
            if (i != 1) {
                // Any label other than 0, 1 or 2 is an invalid resumption and throws
                // IllegalStateException.
                if (i != 2) {
                    throw new IllegalStateException(StringDecoder.AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
                }
                ResultKt.throwOnFailure(obj);
                return Unit.INSTANCE;
            }
            // Label 1 falls through to the code after the delay, so processing runs once whether
            // delay suspended or returned at once.
            ResultKt.throwOnFailure(obj);
        } else {
            ResultKt.throwOnFailure(obj);
            this.label = 1;
            if (DelayKt.delay(this.delayMillis, this) == coroutineSingletons) {
                return coroutineSingletons;
            }
        }

        boolean dialogShown = AuditDialogManager.dialogShown;

        // Setting label to 2 before processing makes a resumed run return at once instead of
        // calling processPendingAudits again.
        this.label = 2;
        if (AuditDialogManager.processPendingAudits(this) == coroutineSingletons) {
            return coroutineSingletons;
        }
        return Unit.INSTANCE;
    }
}
