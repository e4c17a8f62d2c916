package app.live.tabs;

import app.ui.adapter.LiveWallAdapter;

import java.util.LinkedHashSet;

/**
 * Two insertion-ordered id sets tied to a LiveWallAdapter; both start empty.
 */
public final class SelectionState {
    public final LiveWallAdapter state;
    public LinkedHashSet selectedIds;
    public LinkedHashSet pendingIds;

    public SelectionState(LiveWallAdapter liveWallAdapter) {
        this.state = liveWallAdapter;
        this.selectedIds = new LinkedHashSet<>();
        this.pendingIds = new LinkedHashSet<>();
    }
}
