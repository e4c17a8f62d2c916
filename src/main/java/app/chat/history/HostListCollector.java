/*
 * Starts ChatListFragment3's contacts collection under lifecycle control by calling
 * repeatOnLifecycle with RESUMED and a new HostItemsCollector. The inner block is launched each
 * time the lifecycle reaches RESUMED and cancelled each time it falls below it, so no updates
 * reach the views while the screen is paused. This lambda stays suspended until repeatOnLifecycle
 * returns or its coroutine is cancelled. create passes lifecycle and host unchanged into every new
 * instance.
 */
package app.chat.history;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.RepeatOnLifecycleKt;

import app.text.AppHelper;

import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class HostListCollector extends SuspendLambda
        implements Function2<Object, Object, Object> {

    /**
     * Lifecycle that gates when HostItemsCollector runs.
     */
    public final Lifecycle lifecycle;
    public final ChatListFragment3 host;
    public int label;

    public HostListCollector(Lifecycle lifecycle,
                      ChatListFragment3                 host,
                      Continuation<? super HostListCollector>  cont) {
        super(2, (Continuation) cont);
        this.lifecycle = lifecycle;
        this.host      = host;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation) new HostListCollector(lifecycle, host, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        return ((HostListCollector) (Object) create((CoroutineScope) o, (Continuation) o2))
                .invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons  s   = CoroutineSingletons.COROUTINE_SUSPENDED;
        switch (label) {
            case 0:
                ResultKt.throwOnFailure(result);
                Lifecycle.State st = Lifecycle.State.RESUMED;
                HostItemsCollector c = new HostItemsCollector(host, null);
                // Setting the label before the call makes the resume enter case 1 rather than
                // start the lifecycle loop again.
                label = 1;
                // Hands the item collector to the lifecycle for the RESUMED state
                if (RepeatOnLifecycleKt.repeatOnLifecycle(lifecycle, st, c, this) == s) {
                    // Suspended: the marker tells the caller this continuation will be resumed
                    // later by repeatOnLifecycle.
                    return s;
                }
                break;
            case 1:
                // Reached after repeatOnLifecycle returns; a failure result is rethrown, otherwise
                // the lambda ends with Unit.
                ResultKt.throwOnFailure(result);
                break;
            default:
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5" +
                        "uti6ne"));
        }
        return Unit.INSTANCE;
    }
}
