/*
 * Collects the contacts StateFlow of ChatListFragment2's current list view model and passes each
 * emitted list to a fresh FragmentListVisibilityUpdater through collectLatest.
 * FragmentListCollector starts it inside repeatOnLifecycle, so it runs only while the lifecycle is
 * at least RESUMED. The label field records where invokeSuspend resumes: 0 on the first call, 1
 * after collectLatest has suspended.
 */
package app.chat.history;

import app.text.AppHelper;

import kotlinx.coroutines.CoroutineScope;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.StateFlow;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class FragmentItemsCollector extends SuspendLambda
        implements Function2<Object, Object, Object> {

    public final ChatListFragment2 fragment;
    /**
     * Resume point of the state machine in invokeSuspend; create always starts a copy at 0.
     */
    public int label;

    public FragmentItemsCollector(ChatListFragment2 host,
                              Continuation<? super FragmentItemsCollector> cont) {
        super(2, (Continuation) cont);
        this.fragment  = host;
    }

    @Override
    public final Continuation<Unit> create(Object value,
                                            Continuation<?> completion) {
        // The scope passed as value is not kept, because the body only needs the fragment.
        return (Continuation) new FragmentItemsCollector(fragment,
                (Continuation) completion);
    }

    @Override
    public final Object invoke(Object o,
                         Object o2) {
        return ((FragmentItemsCollector) (Object) create((CoroutineScope) o,
                (Continuation) o2))
                .invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons s = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Case 0 starts collection; case 1 is reached when collectLatest resumes this
        // continuation, and throwOnFailure rethrows any failure it carries, such as cancellation
        // when the lifecycle leaves RESUMED.
        switch (label) {
            case 0:
                ResultKt.throwOnFailure(result);

                StateFlow flow = fragment.getCurrentListViewModel().getContacts();
                FragmentListVisibilityUpdater c = new FragmentListVisibilityUpdater(fragment, null);
                label = 1;
                // A StateFlow never completes, so this call ends only by cancellation;
                // collectLatest would cancel an unfinished updater on a newer list, but the
                // updater never suspends.
                if (FlowKt.collectLatest(flow, c, this) == s) {
                    return s;
                }
                break;
            case 1:
                ResultKt.throwOnFailure(result);
                break;
            default:
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5" +
                        "uti6ne"));
        }
        return Unit.INSTANCE;
    }
}
