package app.live.room;

import android.view.View;

import kotlin.coroutines.Continuation;
import app.coroutine.SuspendBlock;
import app.eventbus.EventBus;
import app.function.BinaryFunction;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import app.lang.ResultChecks;
import app.lang.Trio;
import app.lang.UnitValue;
import app.model3.TaggedValue;
import kotlinx.coroutines.DelayKt;
import app.scope.TaskScope;
import app.text.AppHelper;

/**
 * Waits 500 ms, then posts the task view's on-screen position if it is laid out.
 */
public final class ViewPositionProbe extends SuspendBlock implements BinaryFunction {
    /**
     * 0 means not started and 1 means resumed after the delay. Any other value throws.
     */
    public int label;
    public final IxteRenHolder host;

    public ViewPositionProbe(IxteRenHolder host, Continuation<? super ViewPositionProbe> completion) {
        super(2, (Continuation) completion);
        this.host = host;
    }

    @Override
    public final Continuation<UnitValue> create(Object obj, Continuation<?> continuation2) {
        // Each launch gets a new instance, so label always starts at 0.
        return (Continuation<UnitValue>) (Continuation) new ViewPositionProbe(this.host, (Continuation) continuation2);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((ViewPositionProbe) (Object) create((TaskScope) p1, (Continuation) p2)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        int i = this.label;
        if (i != 0) {
            if (i == 1) {
                ResultChecks.throwIfFailure(obj);
            } else {
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
            }
        } else {
            ResultChecks.throwIfFailure(obj);
            this.label = 1;
            // The position is read only after 500 ms. If the delay suspends, the marker is
            // returned and the block resumes here with label 1.
            if (DelayKt.delay(500L, this) == coroutineSingletons) {
                return coroutineSingletons;
            }
        }
        // Stays {0, 0} when there is no task view, which the check below treats as nothing to
        // report.
        int[] taskPosition = {0, 0};
        View taskView = this.host.getTaskView();
        if (taskView != null) {
            taskView.getLocationOnScreen(taskPosition);
        }
        int[] position = taskPosition;
        // Posts only if at least one coordinate is positive. A view at exactly (0, 0) or with
        // negative coordinates is never reported. Event 4186 carries x, then y.
        if (position[0] > 0 || position[1] > 0) {
            EventBus.instance.post(new TaggedValue(4186,
                    new Trio<>(AppHelper.removeMarkers("tas(k"), new Integer(position[0]), new Integer(position[1]))));
        }
        return UnitValue.INSTANCE;
    }
}
