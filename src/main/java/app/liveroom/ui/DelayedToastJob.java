/*
 * Suspends for 3000 ms and then posts a TaggedValueC with code 77850 and a null payload on the app
 * EventBus. invoke builds a fresh instance through create and runs invokeSuspend with Unit. label
 * records that the delay has started, so the resumed call skips straight to posting.
 */
package app.liveroom.ui;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.DelayKt;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.Unit;
import app.model4.TaggedValueC;
import app.eventbus.EventBus;
import app.text.AppHelper;

public final class DelayedToastJob extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * 0 before the delay starts and 1 once it has; any other value reaches the default branch and
     * throws.
     */
    public int label;

    public DelayedToastJob() {
        super(0);
        throw null;
    }

    public DelayedToastJob(int arity, Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        switch (this.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                this.label = 1;
                if (DelayKt.delay(3000L, this) == coroutineSingletons) {
                    return coroutineSingletons;
                }
                break;
            case 1:
                // If the coroutine was cancelled during the delay, the resume carries a failure
                // and this throws, so no event is posted.
                ResultKt.throwOnFailure(result);
                break;
            default:
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }
        EventBus.instance.postEvent(new TaggedValueC(77850, null));
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // The incoming value is ignored; each run gets its own instance with arity 2.
        return (Continuation<Unit>) (Continuation) new DelayedToastJob(2, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((DelayedToastJob) (Object) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }
}
