/*
 * Holds one shared, observable follow count that starts at 0.
 */
package app.session2;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class FollowCountHolder {
    public static final MutableStateFlow<Integer> countFlow = StateFlowKt.MutableStateFlow(0);
}
