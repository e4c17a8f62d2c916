/*
 * Holder pairing a LiveWallAdapter with two insertion-ordered sets of LiveRoomInfo2, both created
 * empty.
 */
package app.live.tabs;

import app.ui.adapter.LiveWallAdapter;

import app.load.LiveRoomInfo2;
import java.util.LinkedHashSet;

public final class SelectionState {
    public final LiveWallAdapter state;
    /**
     * LinkedHashSet keeps insertion order and ignores an element equal to one already present, as
     * decided by LiveRoomInfo2's equals.
     */
    public LinkedHashSet<LiveRoomInfo2> selectedIds;
    public LinkedHashSet<LiveRoomInfo2> pendingIds;

    public SelectionState(LiveWallAdapter liveWallAdapter) {
        this.state = liveWallAdapter;
        this.selectedIds = new LinkedHashSet<>();
        this.pendingIds = new LinkedHashSet<>();
    }
}
