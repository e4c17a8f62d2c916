/*
 * Starts ChatListFragment2's contacts collection under lifecycle control by calling
 * repeatOnLifecycle with RESUMED and a new FragmentItemsCollector. Each time the lifecycle reaches
 * RESUMED the inner block is launched again, and it is cancelled whenever the state drops below
 * RESUMED. This lambda stays suspended until repeatOnLifecycle returns or its own coroutine is
 * cancelled. create copies lifecycle and fragment into every new instance, so each invocation
 * works on the same pair.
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

public final class FragmentListCollector extends SuspendLambda
        implements Function2<Object, Object, Object> {

    /**
     * Lifecycle whose state decides when the inner collector runs.
     */
    public final Lifecycle       lifecycle;
    public final ChatListFragment2 fragment;
    public int                    label;

    public FragmentListCollector(Lifecycle lifecycle,
                          ChatListFragment2    host,
                          Continuation<? super FragmentListCollector> cont) {
        super(2, (Continuation) cont);
        this.lifecycle = lifecycle;
        this.fragment  = host;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation) new FragmentListCollector(lifecycle, fragment, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        return ((FragmentListCollector) (Object) create((CoroutineScope) o, (Continuation) o2))
                .invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons  s = CoroutineSingletons.COROUTINE_SUSPENDED;
        switch (label) {
            case 0:
                ResultKt.throwOnFailure(result);
                Lifecycle.State st = Lifecycle.State.RESUMED;
                FragmentItemsCollector c = new FragmentItemsCollector(fragment, null);
                // The label is set before the call, so a later resume enters case 1 instead of
                // launching a second repeatOnLifecycle.
                label = 1;
                // Hands the item collector to the lifecycle for the RESUMED state
                if (RepeatOnLifecycleKt.repeatOnLifecycle(lifecycle, st, c, this) == s) {
                    // Returning the suspension marker hands control back to the caller until
                    // repeatOnLifecycle resumes this continuation.
                    return s;
                }
                break;
            case 1:
                // Resumed after repeatOnLifecycle finished; a failure result is rethrown here,
                // otherwise the lambda ends with Unit.
                ResultKt.throwOnFailure(result);
                break;
            default:
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5" +
                        "uti6ne"));
        }
        return Unit.INSTANCE;
    }
}
