/*
 * Kotlin coroutine body that waits 200 ms and then asks the owning fragment to refresh its menu
 * items. create builds a fresh instance bound to the same fragment, and invoke runs that instance
 * from the start. invokeSuspend is the resumable state machine: state 0 starts the delay, and
 * state 1 resumes after it.
 */
package app.profile;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.DelayKt;

import app.text.StringDecoder;

public final class DelayedRefreshCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    /**
     * Resume point: 0 before the delay, 1 once the delay has been started. Any other value is
     * rejected with IllegalStateException.
     */
    public int state;
    public final MeFragment owner;

    public DelayedRefreshCoroutine(MeFragment fragment, Continuation<? super DelayedRefreshCoroutine> continuation) {
        super(2, (Continuation) continuation);
        owner = fragment;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new DelayedRefreshCoroutine(owner, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((DelayedRefreshCoroutine) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        int i = this.state;
        if (i != 0) {
            if (i == 1) {
                ResultKt.throwOnFailure(obj);
            } else {
                throw new IllegalStateException(StringDecoder.decode("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
            }
        } else {
            ResultKt.throwOnFailure(obj);
            this.state = 1;
            // state is set to 1 before delaying so that a later resume skips straight to the
            // refresh. If delay suspends, the suspended marker is handed back to the caller.
            if (DelayKt.delay(200L, this) == coroutineSingletons) {
                return coroutineSingletons;
            }
        }
        int i2 = MeFragment.MATCH_RECORD_DATA_TYPE;
        // Reached either when delay completes without suspending or on resumption in state 1, so
        // the refresh runs once per run.
        owner.refreshMenuItems();
        return Unit.INSTANCE;
    }

}
