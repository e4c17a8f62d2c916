/*
 * Coroutine body with no suspension point that calls selectPagerItem on the owner with the stored
 * position. DelayedPageSelect launches it in MainScope after its 50 ms delay, so it runs on the
 * main dispatcher. create gives each launch its own instance with the same owner and position.
 */
package app.lobby;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Async continuation selects pager item.
 */
public final class PageSelectTask extends SuspendLambda implements Function2<Object, Object, Object> {

    /**
     * Set by DelayedPageSelect; the position is used as given, with no range check here.
     */
    public final MainTabsComponent val$owner;

    public final int val$position;

    public PageSelectTask(MainTabsComponent owner, int position, Continuation<? super PageSelectTask> completion) {
        super(2, (Continuation) completion);
        this.val$owner = owner;
        this.val$position = position;
    }

    /**
     * @param completion new completion continuation
     * @return new lambda instance
     */
    @Override
    public final Continuation<kotlin.Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<kotlin.Unit>) (Continuation) new PageSelectTask(val$owner, val$position, (Continuation) completion);
    }

    /**
     * @return Unit or suspension marker
     */
    @Override
    public final Object invoke(Object value1, Object value2) {
        // Builds a fresh instance and runs its body at once with Unit as input.
        return ((PageSelectTask) (Object) create((CoroutineScope) value1, (Continuation) value2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    /**
     * @return Unit or suspension marker
     */
    @Override
    public final Object invokeSuspend(Object value) {
        CoroutineSingletons z = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure passed in as the start value is rethrown before any selection happens.
        ResultKt.throwOnFailure(value);
        // Runs on whichever thread resumes this body, which is the main thread when it is launched
        // from MainScope.
        val$owner.selectPagerItem(val$position);
        return kotlin.Unit.INSTANCE;
    }
}
