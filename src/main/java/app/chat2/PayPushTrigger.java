/*
 * Coroutine body that starts the pay push flow for a target. It reads the current event scene from
 * the controller and runs PayPushDelayJob on the controller's own dispatcher, suspending until
 * that job body finishes. The scene is read once, before the switch, so later scene changes do not
 * reach the running job.
 */
package app.chat2;

import com.alnera.video.vibe.lib_commons.model.pay.EventScene;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;

import app.text.AppHelper;

public final class PayPushTrigger extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * 0 before the switch, 1 once the delay job body has returned; any other value throws.
     */
    public int label;
    public final TouchPopupController this$0;
    /**
     * Target id passed unchanged to PayPushDelayJob, which forwards it to the dialog arguments.
     */
    public final String $targetId;

    public PayPushTrigger(TouchPopupController touchPopupController, String str, Continuation<? super PayPushTrigger> continuation) {
        super(2, (Continuation) continuation);
        this.this$0 = touchPopupController;
        this.$targetId = str;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new PayPushTrigger(this.this$0, this.$targetId, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((PayPushTrigger) (Object) create((CoroutineScope) obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        int i = this.label;
        if (i != 0) {
            if (i != 1) {
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
            }
            // Resuming at label 1 only rethrows a failure from the delay job; otherwise the
            // trigger ends.
            ResultKt.throwOnFailure(obj);
        } else {
            ResultKt.throwOnFailure(obj);
            TouchPopupController touchPopupController = this.this$0;
            EventScene eventScene = touchPopupController.getScene();
            // The label is set before withContext so that a suspended call resumes at the label-1
            // branch.
            this.label = 1;
            PayPushDelayJob payPushDelayJob = new PayPushDelayJob(touchPopupController, eventScene, this.$targetId, null);
            // withContext waits for the whole delay job, including its join and delay, before this
            // coroutine completes.
            if (BuildersKt.withContext(touchPopupController.getDispatcher(), payPushDelayJob, this) == coroutineSingletons) {
                return coroutineSingletons;
            }
        }
        return Unit.INSTANCE;
    }
}
