/*
 * Runs as a coroutine body that observes the owner's session cache in DbRepository and feeds each
 * non-null value to a GroupInfoEmitter. The emitter writes each value into the view model's state
 * as LoadState.Data. collect returns only when the flow completes, so while the flow stays active
 * the coroutine stays suspended in state 1. On resume it only rethrows a failure and returns Unit.
 */
package app.chat4;

import kotlinx.coroutines.CoroutineScope;

import app.text.StringDecoder;
import app.user.DbRepository;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;
import kotlin.Unit;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

public final class GroupInfoCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    public int state;
    /**
     * The view model whose session id selects the cache and whose state the emitter updates.
     */
    public final SessionMessagesViewModel owner;

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        int i6 = this.state;
        if (i6 != 0) {
            if (i6 == 1) {
                ResultKt.throwOnFailure(obj);
            } else {
                throw new IllegalStateException(StringDecoder.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
            }
        } else {
            ResultKt.throwOnFailure(obj);
            SessionMessagesViewModel sessionMessagesViewModel = owner;
            // filterNotNull drops null emissions, so the emitter's BizGroupInfo cast never
            // receives null.
            Flow flowFilterNotNull = FlowKt.filterNotNull(DbRepository.INSTANCE.observeCache(sessionMessagesViewModel.getSessionId()));
            GroupInfoEmitter eventQueueObserver = new GroupInfoEmitter<>(sessionMessagesViewModel);
            // The state is set before collect so that resuming after the flow ends or fails enters
            // the state-1 branch.
            this.state = 1;
            if (flowFilterNotNull.collect(eventQueueObserver, this) == coroutineSingletons) {
                return coroutineSingletons;
            }
        }
        return Unit.INSTANCE;
    }

    public GroupInfoCollector(SessionMessagesViewModel sessionMessagesViewModel, Continuation<? super GroupInfoCollector> continuation) {
        super(2, (Continuation) continuation);
        this.owner = sessionMessagesViewModel;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new GroupInfoCollector(owner, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((GroupInfoCollector) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }
}
