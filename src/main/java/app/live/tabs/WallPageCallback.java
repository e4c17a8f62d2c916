/*
 * Handles page selection in the live tabs pager: it stores the new position, notifies the tab when
 * the fragment is visible and reports the tab entry. When the fragment is resumed, it also maps
 * the tab type at that position to a list key for TabNavigator.
 */
package app.live.tabs;

import androidx.viewpager2.widget.ViewPager2;

import com.alnera.video.vibe.R;

import app.chat.tab.ListKey;
import app.chat.tab.TabKey;
import app.chat.tab.TabNavigator;
import kotlin.collections.CollectionsKt;

public final class WallPageCallback
extends ViewPager2.OnPageChangeCallback {
    public final LiveTabsFragment anchorFragment;

    public WallPageCallback(LiveTabsFragment liveTabsFragment) {
        this.anchorFragment = liveTabsFragment;
    }

    @Override
    public final void onPageSelected(int n) {
        super.onPageSelected(n);
        LiveTabsFragment liveTabsFragment = this.anchorFragment;
        liveTabsFragment.currentPosition = n;
        if (liveTabsFragment.isVisibleToUser()) {
            liveTabsFragment.notifyTabSelected(n);
        }
        // Runs on every selection, whatever the visibility or resume state.
        liveTabsFragment.reportTabEntry();
        if (liveTabsFragment.isResumed()) {
            // getOrNull yields null for a position past the end of tabTypes, and that skips the
            // call.
            Integer n2 = (Integer) CollectionsKt.getOrNull(liveTabsFragment.tabTypes, n);
            if (n2 != null) {
                String string = (n2.intValue() == R.string.v92 ? ListKey.PARTY_WALL : ListKey.LIVE_WALL).getKey();
                TabNavigator.showTabsSimple(TabKey.ANCHOR_LIVE_TAB.getKey(), string, string);
            }
        }
    }
}
