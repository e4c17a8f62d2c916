/*
 * Closes the fan-rank pager fragment when its image control is clicked. The control is disabled
 * first, and an EnableClickRunnable is posted to make it clickable again.
 */
package app.lorderio;

import android.view.View;
import android.widget.ImageView;

public final class DismissClickListener2 implements View.OnClickListener {
   public final View view;
   public final FanRankPagerFragment dialog;

   public DismissClickListener2(ImageView view, FanRankPagerFragment dialog) {
      this.view = view;
      this.dialog = dialog;
   }

   @Override
   public final void onClick(View it) {
      View view = this.view;
      // Stops a second tap from calling dismiss again while the first is still being handled.
      view.setClickable(false);
      this.dialog.dismiss();
      // Clicks are enabled again after 600 ms.
      view.postDelayed(new EnableClickRunnable(view), 600L);
   }
}
