package app.home;

import androidx.lifecycle.ViewModel;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;
import kotlinx.coroutines.Job;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class UploadStateViewModel extends ViewModel {
    public Job job;
    /**
     * The state starts as NoStats before any update.
     */
    public final MutableStateFlow<StatsState> _state = StateFlowKt.MutableStateFlow(StatsState.NoStats.INSTANCE);
    public final StateFlow<StatsState> state;

    public UploadStateViewModel() {
        super();
        // state is a read-only view of _state, so outside code can only read it.
        this.state = FlowKt.asStateFlow(this._state);
    }

    /**
     * Suspend call (Kotlin callers): fetches the audit stats once and publishes them into state;
     * StatsUpdater is its resume frame.
     */
    public final Object requestBannerState(Continuation<? super Unit> continuation) {
        return new StatsUpdater(this, (Continuation) continuation).invokeSuspend(Unit.INSTANCE);
    }
}
