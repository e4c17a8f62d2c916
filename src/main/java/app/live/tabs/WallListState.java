/*
 * Pairs the wall adapter with a party-only flag that FilterLiveItemsJob uses to keep party rooms
 * in the list.
 */
package app.live.tabs;

import app.ui.adapter.LiveWallAdapter;

public final class WallListState {
    public final LiveWallAdapter adapter;
    public final boolean partyOnly;

    public WallListState(LiveWallAdapter liveWallAdapter, boolean bl) {
        this.adapter = liveWallAdapter;
        this.partyOnly = bl;
    }
}
