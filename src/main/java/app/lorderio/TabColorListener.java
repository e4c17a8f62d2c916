/*
 * Restyles the title TextView g7y inside a tab's custom view as the selection changes. Selected
 * and reselected tabs use the active style with color ctm, and unselected tabs use the inactive
 * style with color cni. After styling, each callback asks the text view for a new layout so that a
 * size change from the style takes effect. When the tab or custom view is missing, applyTextStyle
 * receives null and no layout is requested.
 */
package app.lorderio;

import android.view.View;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.alnera.video.vibe.R;

import app.call3.TextStyles;

public final class TabColorListener implements TabLayout.OnTabSelectedListener {
   @Override
   public final void onTabReselected(TabLayout.Tab tab) {
      TextView textView = null;
      View customView;
      if (tab != null) {
         customView = tab.getCustomView();
      } else {
         customView = null;
      }

      if (customView != null) {
         textView = (TextView) customView.findViewById(R.id.g7y);
      }

      TextStyles.applyTextStyle(textView, true, R.color.ctm, null);
      // Guarded because a failed lookup leaves textView null.
      if (textView != null) {
         textView.requestLayout();
      }

   }

   @Override
   public final void onTabSelected(TabLayout.Tab tab) {
      TextView textView = null;
      View customView;
      if (tab != null) {
         customView = tab.getCustomView();
      } else {
         customView = null;
      }

      if (customView != null) {
         textView = (TextView) customView.findViewById(R.id.g7y);
      }

      TextStyles.applyTextStyle(textView, true, R.color.ctm, null);
      if (textView != null) {
         textView.requestLayout();
      }

   }

   @Override
   public final void onTabUnselected(TabLayout.Tab tab) {
      TextView textView = null;
      View customView;
      if (tab != null) {
         customView = tab.getCustomView();
      } else {
         customView = null;
      }

      if (customView != null) {
         textView = (TextView) customView.findViewById(R.id.g7y);
      }

      TextStyles.applyTextStyle(textView, false, R.color.cni, null);
      if (textView != null) {
         textView.requestLayout();
      }

   }
}
