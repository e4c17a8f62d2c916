/*
 * Holds one LiveWallAdapter reference, fixed at construction.
 */
package app.live.tabs;

import app.ui.adapter.LiveWallAdapter;

public final class ThemeHolder {
    public final LiveWallAdapter state;

    public ThemeHolder(LiveWallAdapter liveWallAdapter) {
        this.state = liveWallAdapter;
    }
}
