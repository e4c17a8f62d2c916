/*
 * Makes the stored view clickable again; CoverClickListener2 posts it 600 ms after a click.
 */
package app.live4;

import android.view.View;

public final class CoverReEnableRunnable implements Runnable {
   public final View view;

   public CoverReEnableRunnable(View selectCoverBtn) {
      this.view = selectCoverBtn;
   }

   @Override
   public final void run() {
      this.view.setClickable(true);
   }
}
