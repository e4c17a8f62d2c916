/*
 * Selection listener that looks up the title TextView by id in each tab's custom view. It hands
 * that view to StatusViews.applyTextHighlight with true on select and false on unselect.
 * Reselecting a tab does nothing.
 */
package app.tabs.style;

import android.view.View;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.alnera.video.vibe.R;

import app.upload3.StatusViews;

// Switches the highlight of the tab's title text as the selection changes.
public final class TabStyleListener implements TabLayout.OnTabSelectedListener {
    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        TextView textView;
        TextView unreadCount;
        if (tab != null) {
            View customView = tab.getCustomView();
            // A null tab, or a tab without a custom view, yields a null TextView. That null is
            // still passed on, so applyTextHighlight receives null in those cases.
            textView = customView != null ? (TextView) customView.findViewById(R.id.go8) : null;
        } else {
            textView = null;
        }
        if (tab != null) {
            View customView2 = tab.getCustomView();
            unreadCount = customView2 != null ? (TextView) customView2.findViewById(R.id.gol) : null;
        }
        StatusViews.applyTextHighlight(textView, true);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        TextView textView;
        TextView unreadCount;
        if (tab != null) {
            View customView = tab.getCustomView();
            // Same lookup as on select, so a tab's highlight is switched off through exactly the
            // view it was switched on for.
            textView = customView != null ? (TextView) customView.findViewById(R.id.go8) : null;
        } else {
            textView = null;
        }
        if (tab != null) {
            View customView2 = tab.getCustomView();
            unreadCount = customView2 != null ? (TextView) customView2.findViewById(R.id.gol) : null;
        }
        StatusViews.applyTextHighlight(textView, false);
    }
}
