package app.live.tabs;

import kotlinx.coroutines.flow.FlowCollector;

public final class FlowItemCollector<T>
implements FlowCollector {
    public final LiveWallFragment owner;

    public FlowItemCollector(LiveWallFragment liveWallFragment) {
        this.owner = liveWallFragment;
    }

    /**
     * The emitted value is ignored. Every emission triggers loadSubTabs.
     */
    @Override
    public final Object emit(Object object, gSL.is_2 continuation2) {
        int n = LiveWallFragment.DEFAULT_INDEX;
        this.owner.loadSubTabs();
        return gFD.ahz.iZ;
    }
}
