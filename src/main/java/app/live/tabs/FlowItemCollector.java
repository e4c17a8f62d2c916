/*
 * Flow collector that ignores the emitted value and, for every emission, makes the owning fragment
 * reload its sub tabs, returning Unit without suspending.
 */
package app.live.tabs;

import kotlinx.coroutines.flow.FlowCollector;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class FlowItemCollector<T>
implements FlowCollector {
    public final LiveWallFragment owner;

    public FlowItemCollector(LiveWallFragment liveWallFragment) {
        this.owner = liveWallFragment;
    }

    @Override
    public final Object emit(Object object, Continuation continuation2) {
        this.owner.loadSubTabs();
        return Unit.INSTANCE;
    }
}
