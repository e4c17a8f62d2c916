/*
 * Holds an IntimacyDetail state that starts null, exposing a writable MutableStateFlow and a
 * read-only StateFlow view of it.
 */
package app.viewmodel;

import androidx.lifecycle.ViewModel;
import app.model2.IntimacyDetail;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class RankStateViewModel extends ViewModel {

    public final MutableStateFlow<IntimacyDetail> mutableState = StateFlowKt.MutableStateFlow(null);

    public final StateFlow<IntimacyDetail> state;

    public RankStateViewModel() {
        StateFlow stateFlow;
        // state reflects every value set on mutableState.
        stateFlow = FlowKt.asStateFlow(this.mutableState);
        this.state = stateFlow;
    }
}
