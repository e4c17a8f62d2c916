package app.upload3;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.DelayKt;

import app.text.StringDecoder;

/**
 * The job of a shown loading dialog: when the loads have not ended within
 * LoadingController.TIMEOUT_MS, they count as closed and the dialogs are hidden. Showing the dialog
 * again cancels it and starts a new one, so the time runs from the last show.
 */
public final class DialogStateTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public int label;
    public final LoadingController controller;

    public DialogStateTask(LoadingController controller, Continuation<? super DialogStateTask> completion) {
        super(2, (Continuation) completion);
        this.controller = controller;
    }

    @Override
    public final Continuation<Unit> create(Object o, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new DialogStateTask(controller, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        return ((DialogStateTask) (Object) create((CoroutineScope) o, (Continuation) o1)).invokeSuspend(Unit.INSTANCE);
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
            this.label = 1;
            if (DelayKt.delay(LoadingController.TIMEOUT_MS, this) == suspended) {
                return suspended;
            }
        }
        // The job ends here, so it is dropped before the hide that reset brings would cancel it.
        controller.job = null;
        LoadingController.reset();
        return Unit.INSTANCE;
    }
}
