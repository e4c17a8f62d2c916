/*
 * Forwards selection changes to StatusViews.applyTabFont, passing true for the newly selected tab
 * and false for the tab just left.
 */
package Z9e.Z0eT9R.f_m8r.fY04eZKU.W317iVja.player;

import app.upload3.StatusViews;

import com.google.android.material.tabs.TabLayout;

/** Restyles each tab when it becomes selected or unselected. */
public final class TabSelectionListener implements TabLayout.OnTabSelectedListener {
    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        StatusViews.applyTabFont(tab, true);
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
        StatusViews.applyTabFont(tab, false);
    }

    /**
     * Reselecting the current tab applies no styling.
     */
    @Override
    public final void onTabReselected(TabLayout.Tab tab) {
    }
}
