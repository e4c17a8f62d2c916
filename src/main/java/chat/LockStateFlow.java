/*
 * Boolean flow over a StateFlow of chat UI state. Collecting it collects the source through a
 * LockStateCollector, which turns each state into its lock flag.
 */
package chat;

import kotlin.Unit;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.StateFlow;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class LockStateFlow implements Flow<Boolean> {
    public final Flow $this_onLockState;

    public LockStateFlow(StateFlow stateFlow) {
        this.$this_onLockState = stateFlow;
    }

    @Override
    public final Object collect(FlowCollector flowCollector, Continuation continuation) {
        Object collect = this.$this_onLockState.collect(new LockStateCollector(flowCollector), continuation);
        // The suspended marker is passed through so the caller suspends too; otherwise collection
        // has finished and Unit is returned.
        return collect == CoroutineSingletons.COROUTINE_SUSPENDED ? collect : Unit.INSTANCE;
    }
}
