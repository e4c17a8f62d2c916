/*
 * Recolours a tab's title text as the tab gains or loses selection: selected tabs get one colour
 * resource and unselected tabs another. When AnchorConfigHelper.isImListMerge() is true, both
 * cases also apply the same text appearance style. The title is found by id inside the tab's
 * custom view, so a null tab, or a tab without a custom view, is left untouched.
 */
package app.bag;

import app.audio2.ResourceUtils;
import app.ui4.AnchorConfigHelper;

import android.view.View;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.alnera.video.vibe.R;

public final class TabColorListener implements TabLayout.OnTabSelectedListener {
    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        TextView textView = null;
        if (tab != null) {
            View customView = tab.getCustomView();
            textView = customView != null ? (TextView) customView.findViewById(R.id.go8) : null;
        }
        if (textView != null) {
            textView.setTextColor(ResourceUtils.getColor(R.color.cjg));
        }
        if (AnchorConfigHelper.isImListMerge() && textView != null) {
            // setTextAppearance runs after setTextColor, so if the style defines a text colour, it
            // replaces the colour just applied.
            textView.setTextAppearance(R.style.vm0);
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        TextView textView = null;
        if (tab != null) {
            View customView = tab.getCustomView();
            textView = customView != null ? (TextView) customView.findViewById(R.id.go8) : null;
        }
        if (textView != null) {
            textView.setTextColor(ResourceUtils.getColor(R.color.ced));
        }
        if (AnchorConfigHelper.isImListMerge() && textView != null) {
            textView.setTextAppearance(R.style.vm0);
        }
    }
}
