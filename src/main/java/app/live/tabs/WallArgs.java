/*
 * Immutable bundle of the fragment, adapter, view model, title, enabled flag and tag, each set
 * once by the constructor. The constructor takes the title before the flag and the tag last, so
 * its two String arguments must not be swapped.
 */
package app.live.tabs;

import app.ui.adapter.LiveWallAdapter;
import app.home.LiveWallViewModel;

import androidx.fragment.app.Fragment;

public final class WallArgs {
    public final LiveWallAdapter adapter;
    public final LiveWallViewModel config;
    public final boolean enabled;
    public final Fragment fragment;
    public final String tag;
    public final String title;

    public WallArgs(Fragment fragment, LiveWallAdapter liveWallAdapter, LiveWallViewModel liveWallViewModel, String string, boolean bl, String string2) {
        this.fragment = fragment;
        this.adapter = liveWallAdapter;
        this.config = liveWallViewModel;
        this.title = string;
        this.enabled = bl;
        this.tag = string2;
    }
}
