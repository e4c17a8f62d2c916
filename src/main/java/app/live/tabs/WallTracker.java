/*
 * Starts live entry from the wall: trackFromLiveWall fetches the LiveSession service and enters
 * live with the fragment's context, a source tag and the given flag.
 */
package app.live.tabs;

import android.content.Context;

import androidx.fragment.app.Fragment;

import app.live3.LiveSession;
import app.locator.ResourceHelper;
import app.text.AppHelper;

public final class WallTracker {
    public final Fragment fragment;
    public int reportCount;
    public boolean reported;

    public WallTracker(LiveWallFragment liveWallFragment) {
        this.fragment = liveWallFragment;
    }

    public final void trackFromLiveWall(boolean bl) {
        Context context = this.fragment.getContext();
        // getContext is null while the fragment is not attached, and in that case nothing happens.
        if (context != null) {
            LiveSession.LiveSessionDefaults.enterLiveWithDefaults((LiveSession)ResourceHelper.requireService(LiveSession.class), context, AppHelper.removeMarkers("fro(m_l)ive*_wa+ll"), bl, 0, 0, 24);
        }
    }
}
