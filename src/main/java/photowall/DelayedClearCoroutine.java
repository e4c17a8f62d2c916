/*
 * Suspending lambda that waits 300 ms and then asks the user list fragment to refresh its visible
 * images. It has the usual coroutine state-machine shape. label records how far invokeSuspend has
 * got, and create builds a fresh instance for each start. invoke chains create and invokeSuspend
 * so that a coroutine builder can start it as a two-argument function.
 */
package photowall;

import app.text.StringDecoder;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.DelayKt;

/** Refreshes the visible images of the user list after a short delay. */
public final class DelayedClearCoroutine extends SuspendLambda implements Function2<Object, Object, Object>
{
    /**
     * Resume point: 0 before the delay, 1 after the delay has been requested. Any other value
     * reaches the default branch and throws.
     */
    public int label;

    /** Host user list fragment. */
    public final UserListFragment owner;

    public DelayedClearCoroutine(UserListFragment owner, Continuation continuation)
    {
        super(2, continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object any)
    {
        // Sentinel that delay returns when it really suspends. Returning it tells the caller that
        // this lambda will be resumed later with label 1.
        Object coroutineEvent = CoroutineSingletons.COROUTINE_SUSPENDED;
        switch (label)
        {
            case 0:
                // Rethrows a failure carried in the resume value before any work is done.
                ResultKt.throwOnFailure(any);
                label = 1;
                // Delay performing by a few ms
                if (DelayKt.delay(300L, this) == coroutineEvent)
                {
                    return coroutineEvent;
                }
                break;
            case 1:
                ResultKt.throwOnFailure(any);
                break;
            default:
                throw new IllegalStateException(
                        StringDecoder.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne")
                );
        }
        // Reached either when case 0 falls through because delay finished without suspending, or
        // on resumption in case 1.
        this.owner.refreshVisibleImages();
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Object any, Continuation continuation)
    {
        // The scope argument is ignored. Each start gets its own instance, beginning at label 0.
        return new DelayedClearCoroutine(this.owner, continuation);
    }

    @Override
    public final Object invoke(Object any, Object continuation)
    {
        return ((DelayedClearCoroutine)
                create((CoroutineScope) any, (Continuation) continuation))
                .invokeSuspend(Unit.INSTANCE);
    }
}
