/*
 * Restyles the title of a tab's custom view as the tab selection changes. Selected and reselected
 * tabs get the active style with color ca9, and an unselected tab gets the inactive style with
 * color cjd. Each callback looks up TextView g7y inside the custom view and passes it to
 * TextStyles.applyTextStyle. It passes null there when the tab, its custom view or the lookup is
 * missing.
 */
package app.live.ui;

import app.call3.TextStyles;

import android.view.View;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.alnera.video.vibe.R;

public final class TabSelectionColorizer implements TabLayout.OnTabSelectedListener {
   /**
    * Reselection repeats the selected styling, so tapping the current tab keeps its active look.
    */
   @Override
   public final void onTabReselected(TabLayout.Tab tab) {
      View customView;
      if (tab != null) {
         customView = tab.getCustomView();
      } else {
         customView = null;
      }

      TextView textView;
      if (customView != null) {
         textView = (TextView) customView.findViewById(R.id.g7y);
      } else {
         textView = null;
      }

      // The true argument marks the selected state and pairs with ca9; onTabUnselected passes
      // false with cjd.
      TextStyles.applyTextStyle(textView, true, R.color.ca9, null);
   }

   @Override
   public final void onTabSelected(TabLayout.Tab tab) {
      View customView;
      if (tab != null) {
         customView = tab.getCustomView();
      } else {
         customView = null;
      }

      TextView textView;
      if (customView != null) {
         textView = (TextView) customView.findViewById(R.id.g7y);
      } else {
         textView = null;
      }

      TextStyles.applyTextStyle(textView, true, R.color.ca9, null);
   }

   @Override
   public final void onTabUnselected(TabLayout.Tab tab) {
      View customView;
      if (tab != null) {
         customView = tab.getCustomView();
      } else {
         customView = null;
      }

      TextView textView;
      if (customView != null) {
         textView = (TextView) customView.findViewById(R.id.g7y);
      } else {
         textView = null;
      }

      TextStyles.applyTextStyle(textView, false, R.color.cjd, null);
   }
}
