/*
 * Restyles the text inside each tab's custom view as the selection changes. Selecting or
 * reselecting calls TextStyles.applyTextStyle with flag true and color cix; losing selection uses
 * false and cjd. The text view is looked up by id g0z on every event rather than cached.
 */
package ui.click;

import app.call3.TextStyles;

import android.view.View;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.alnera.video.vibe.R;

public final class TabSelectionColorListener implements TabLayout.OnTabSelectedListener {
    @Override // com.google.android.material.tabs.TabLayout.OnTabSelectedListener
    public final void onTabReselected(TabLayout.Tab tab) {
        TextView textView;
        // A null tab, or a tab without a custom view, passes a null TextView to applyTextStyle.
        if (tab == null || tab.getCustomView() == null) {
            textView = null;
        } else {
            textView = (TextView) tab.getCustomView().findViewById(R.id.g0z);
        }
        // Reselection uses the same arguments as selection, keeping the selected look.
        TextStyles.applyTextStyle(textView, true, R.color.cix, null);
    }

    @Override // com.google.android.material.tabs.TabLayout.OnTabSelectedListener
    public final void onTabSelected(TabLayout.Tab tab) {
        TextView textView;
        if (tab == null || tab.getCustomView() == null) {
            textView = null;
        } else {
            textView = (TextView) tab.getCustomView().findViewById(R.id.g0z);
        }
        TextStyles.applyTextStyle(textView, true, R.color.cix, null);
    }

    @Override // com.google.android.material.tabs.TabLayout.OnTabSelectedListener
    public final void onTabUnselected(TabLayout.Tab tab) {
        TextView textView;
        if (tab == null || tab.getCustomView() == null) {
            textView = null;
        } else {
            textView = (TextView) tab.getCustomView().findViewById(R.id.g0z);
        }
        // The false flag and cjd color give the unselected state, replacing what onTabSelected
        // applied.
        TextStyles.applyTextStyle(textView, false, R.color.cjd, null);
    }
}
