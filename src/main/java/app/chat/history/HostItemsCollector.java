/*
 * Collects the contacts StateFlow from ChatListFragment3's view model store and passes each
 * emitted list to a fresh HostListVisibilityUpdater through collectLatest. HostListCollector runs
 * it inside repeatOnLifecycle, so collection is active only while the lifecycle is at least
 * RESUMED and is cancelled when it drops below. The label field records where invokeSuspend
 * resumes: 0 on first entry, 1 after collectLatest has suspended.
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

public final class HostItemsCollector extends SuspendLambda
        implements Function2<Object, Object, Object> {

    public final ChatListFragment3 host;
    /**
     * Resume point of the state machine; copies made by create start at 0.
     */
    public int label;

    public HostItemsCollector(ChatListFragment3 host,
                       Continuation<? super HostItemsCollector> cont) {
        super(2, (Continuation) cont);
        this.host  = host;
    }

    @Override
    public final Continuation<Unit> create(Object value,
                                            Continuation<?> completion) {
        return (Continuation) new HostItemsCollector(host,
                (Continuation) completion);
    }

    @Override
    public final Object invoke(Object o,
                         Object o2) {
        return ((HostItemsCollector) (Object) create((CoroutineScope) o,
                (Continuation) o2))
                .invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons s = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Case 0 begins collecting; case 1 handles the resume from collectLatest, and
        // throwOnFailure rethrows a failure such as cancellation.
        switch (label) {
            case 0:
                ResultKt.throwOnFailure(result);

                final int value = ChatListFragment3.DEFAULT_VALUE;
                StateFlow flow = host.getViewModel().getStore().getContacts();
                HostListVisibilityUpdater c = new HostListVisibilityUpdater(host, null);
                label = 1;
                // Collection of a StateFlow does not complete normally, so this call ends only
                // through cancellation.
                if (FlowKt.collectLatest(flow, c, this) == s) {
                    return s;
                }
                break;
            case 1:
                ResultKt.throwOnFailure(result);
                break;
            default:
                // Any other label means the lambda was resumed in a state it never sets.
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5" +
                        "uti6ne"));
        }
        return Unit.INSTANCE;
    }
}
