/*
 * Coroutine body run for a TouchEvent that restarts a TouchPopupController's trigger. When the
 * controller holds a job, it logs, cancels what is pending and starts the trigger again; when
 * there is no job, the touch changes nothing.
 */
package app.chat2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.Unit;
import app.audio2.Logger;
import app.events3.TouchEvent;
import app.text.StringDecoder;

public final class ResetPushControllerJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final TouchPopupController controller;

    public ResetPushControllerJob(TouchPopupController touchPopupController, Continuation<? super ResetPushControllerJob> continuation) {
        super(2, (Continuation) continuation);
        this.controller = touchPopupController;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ResetPushControllerJob(this.controller, continuation);
    }

    @Override
    public final Object invoke(Object value, Object continuation) {
        // The first argument is cast to TouchEvent, not CoroutineScope, so this lambda is fed
        // touch events, and each event builds a fresh instance through create.
        return ((ResetPushControllerJob) create((TouchEvent) value, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        TouchPopupController touchPopupController = this.controller;
        if (touchPopupController.getJob() != null) {
            Logger.INSTANCE.d(StringDecoder.decode("Pus(hPa)yCo*ntr+oll,er"), StringDecoder.decode("res(et )tri*gge+r"));
            touchPopupController.cancelPending();
            touchPopupController.startTrigger();
        }
        return Unit.INSTANCE;
    }
}
