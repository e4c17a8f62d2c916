/*
 * Colours the title text of tab custom views, looked up by id go8: the selected tab gets one
 * colour resource and the deselected tab another. When AnchorConfigHelper.isImListMerge() is true,
 * both callbacks also apply the same text appearance style. Reselecting a tab changes nothing.
 */
package app.chat.history;

import android.view.View;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.alnera.video.vibe.R;

import app.ui4.AnchorConfigHelper;
import app.upload3.StatusViews;

public final class TabSelectionListener implements TabLayout.OnTabSelectedListener {
    public final int selectedColorRes;
    public final int unselectedColorRes;

    public TabSelectionListener() {
        selectedColorRes = R.color.cuk;
        unselectedColorRes = R.color.cut;
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        TextView textView = null;
        // A null tab, a tab without a custom view, or a custom view without the title id all leave
        // textView null, and then nothing is changed.
        View customView = tab != null ? tab.getCustomView() : null;
        if (customView != null) {
            textView = (TextView) customView.findViewById(R.id.go8);
        }
        if (textView != null) {
            textView.setTextColor(StatusViews.getColorValue(this.selectedColorRes));
        }
        if (AnchorConfigHelper.isImListMerge() && textView != null) {
            // Selection and deselection apply the same style, so only the colour tells the two
            // states apart.
            textView.setTextAppearance(R.style.vm0);
        }
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
        TextView textView = null;
        View customView = tab != null ? tab.getCustomView() : null;
        if (customView != null) {
            textView = (TextView) customView.findViewById(R.id.go8);
        }
        if (textView != null) {
            textView.setTextColor(StatusViews.getColorValue(this.unselectedColorRes));
        }
        if (AnchorConfigHelper.isImListMerge() && textView != null) {
            textView.setTextAppearance(R.style.vm0);
        }
    }

    @Override
    public final void onTabReselected(TabLayout.Tab tab) {
    }
}
