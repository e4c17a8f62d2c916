/*
 * Coroutine body started through invoke, which builds a fresh copy via create and runs
 * invokeSuspend. label is 0 before the 500 ms delay and 1 after the delay resumes. Afterwards it
 * asks the IxteRenHolder for its task view. It then reports the view's screen coordinates on the
 * EventBus as a TaggedValue with code 4186 and a Triple of a removeMarkers constant, x and y.
 */
package app.live.room;

import android.view.View;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import app.eventbus.EventBus;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.ResultKt;
import kotlin.Triple;
import kotlin.Unit;
import app.model3.TaggedValue;
import kotlinx.coroutines.DelayKt;
import kotlinx.coroutines.CoroutineScope;
import app.text.AppHelper;

/**
 * Waits 500 ms, then posts the task view's on-screen position if it is laid out.
 */
public final class ViewPositionProbe extends SuspendLambda implements Function2<Object, Object, Object> {
    public int label;
    public final IxteRenHolder host;

    public ViewPositionProbe(IxteRenHolder host, Continuation<? super ViewPositionProbe> completion) {
        super(2, (Continuation) completion);
        this.host = host;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation2) {
        return (Continuation<Unit>) (Continuation) new ViewPositionProbe(this.host, (Continuation) continuation2);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((ViewPositionProbe) (Object) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        int i = this.label;
        if (i != 0) {
            // Any label other than 0 or 1 throws IllegalStateException.
            if (i == 1) {
                ResultKt.throwOnFailure(obj);
            } else {
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
            }
        } else {
            ResultKt.throwOnFailure(obj);
            this.label = 1;
            if (DelayKt.delay(500L, this) == coroutineSingletons) {
                return coroutineSingletons;
            }
        }
        // A null task view leaves the coordinates at 0, 0.
        int[] taskPosition = {0, 0};
        View taskView = this.host.getTaskView();
        if (taskView != null) {
            taskView.getLocationOnScreen(taskPosition);
        }
        int[] position = taskPosition;
        // An event is posted only when at least one coordinate is positive. So a missing view, or
        // a view whose position reads as 0, 0, sends nothing. For example, (0, 240) is posted and
        // (0, 0) is not.
        if (position[0] > 0 || position[1] > 0) {
            EventBus.instance.post(new TaggedValue(4186,
                    new Triple<>(AppHelper.removeMarkers("tas(k"), new Integer(position[0]), new Integer(position[1]))));
        }
        return Unit.INSTANCE;
    }
}
