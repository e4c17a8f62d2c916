/*
 * Drives a LoadingController from integer states. State 0 hides it. States 1 and 2 cancel any
 * running dialog job, show the dialog and launch a new DialogStateTask in the owner's lifecycle
 * scope. Any other value is ignored.
 */
package app.upload3;

import androidx.lifecycle.LifecycleOwnerKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.Job;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;

public final class ObserveStateTask$StateCollector<T> implements FlowCollector {
    public final LoadingController controller;

    public ObserveStateTask$StateCollector(LoadingController controller) {
        this.controller = controller;
    }

    @Override
    public final Object emit(Object o, Continuation continuation) {
        int state = ((Number) o).intValue();
        LoadingController controller = this.controller;
        if (state != 0) {
            // states 1 and 2 show the dialog and restart its job
            if (state == 1 || state == 2) {
                Job job = controller.job;
                if (job != null) {
                    // Cancelling first keeps at most one DialogStateTask per controller; two quick
                    // states of 1 leave only the second job running.
                    job.cancel(null);
                }
                controller.getDialog().show();
                controller.job = BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(controller.owner), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new DialogStateTask(controller, null));
            }
        } else {
            controller.hide();
        }
        return Unit.INSTANCE;
    }
}
