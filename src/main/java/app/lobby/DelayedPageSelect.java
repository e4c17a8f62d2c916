/*
 * Coroutine body that waits 50 ms and then launches a PageSelectTask in a new MainScope to select
 * the given pager position on owner. It is a hand-written suspend state machine. State 0 starts
 * the delay and suspends, state 1 resumes after the delay, and any other state throws.
 * PageSelectRunnable launches it on the IO dispatcher, so the wait runs off the main thread and
 * the selection itself runs on the main dispatcher of MainScope.
 */
package app.lobby;

import app.text.AppHelper;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.DelayKt;
import kotlinx.coroutines.internal.ContextScope;

/**
 * Delayed page select task.
 */
public final class DelayedPageSelect extends SuspendLambda implements Function2<Object, Object, Object> {

    /**
     * The pager index passed unchanged to PageSelectTask.
     */
    public final int position;

    public final MainTabsComponent owner;

    /**
     * Resume label: 0 before the delay and 1 once the delay has been requested.
     */
    public int state;

    public DelayedPageSelect(MainTabsComponent owner, int position, Continuation<? super DelayedPageSelect> completion) {
        // Arity 2 matches Function2, which takes the coroutine scope and the continuation.
        super(2, (Continuation) completion);
        this.owner = owner;
        this.position = position;
    }

    /**
     * @param completion new completion continuation
     * @return new lambda instance
     */
    @Override
    public final Continuation<kotlin.Unit> create(Object value, Continuation<?> completion) {
        // Each launch gets a fresh instance starting in state 0; the scope argument is not kept.
        return (Continuation<kotlin.Unit>) (Continuation) new DelayedPageSelect(owner, position, (Continuation) completion);
    }

    /**
     * @return Unit or suspension marker
     */
    @Override
    public final Object invoke(Object value1, Object value2) {
        // Called by the coroutine builder with scope and completion; it builds a new instance and
        // runs it from state 0.
        return ((DelayedPageSelect) (Object) create((CoroutineScope) value1, (Continuation) value2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    /**
     * @return Unit or suspension marker
     */
    @Override
    public final Object invokeSuspend(Object value) {
        Object result;
        CoroutineSingletons z = CoroutineSingletons.COROUTINE_SUSPENDED;
        switch (state) {
            case 0:
                ResultKt.throwOnFailure(value);
                // Set before calling delay so that the resumption after 50 ms enters case 1.
                state = 1;
                result = DelayKt.delay(50L, this);
                // If delay returns without suspending, execution falls through to the launch in
                // the same pass.
                if (result != z) {
                    break;
                }
                return z;
            case 1:
                // A failure delivered on resume, such as cancellation during the delay, is
                // rethrown here, so no launch happens.
                ResultKt.throwOnFailure(value);
                result = value;
                break;
            default:
                String s = AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne");
                // Reached for any state other than 0 or 1.
                throw new IllegalStateException(s);

        }
        // A new MainScope on each run; it is neither stored nor cancelled here, so the launched
        // task is not tied to the scope that ran the delay.
        CoroutineScope scopeKey = CoroutineScopeKt.MainScope();
        int position = this.position;
        MainTabsComponent owner = this.owner;
        BuildersKt.launch(scopeKey, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PageSelectTask(owner, position, null));
        return kotlin.Unit.INSTANCE;
    }
}
