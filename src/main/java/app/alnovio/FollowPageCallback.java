/*
 * Reacts to page changes in the follow tab pager: when a page is selected while the fragment is
 * resumed, it maps the tab title at that position to a list key and passes it to TabNavigator
 * along with the follow tab key.
 */
package app.alnovio;

import androidx.viewpager2.widget.ViewPager2;

import com.alnera.video.vibe.R;

import app.chat.tab.ListKey;
import app.chat.tab.TabKey;
import app.chat.tab.TabNavigator;
import kotlin.collections.CollectionsKt;

public final class FollowPageCallback
extends ViewPager2.OnPageChangeCallback {
    public final FollowTabFragment followFragment;

    public FollowPageCallback(FollowTabFragment followTabFragment) {
        this.followFragment = followTabFragment;
    }

    @Override
    public final void onPageSelected(int n) {
        super.onPageSelected(n);
        int n2 = FollowTabFragment.DEFAULT_INDEX;
        FollowTabFragment followTabFragment = this.followFragment;
        followTabFragment.getClass();
        if (followTabFragment.isResumed()) {
            // getOrNull returns null for a position past the end of the title list, and that skips
            // the call.
            Integer n3 = (Integer) CollectionsKt.getOrNull(followTabFragment.getTabTitles(), n);
            if (n3 != null) {
                String string = (n3.intValue() == R.string.vd8 ? ListKey.FOLLOW_GIRL : ListKey.FOLLOW_ROOM).getKey();
                TabNavigator.showTabsSimple(TabKey.FOLLOW_TAB.getKey(), string, string);
            }
        }
    }
}
