/*
 * Makes the stored view clickable again; TextInvokeClickListener posts it 600 ms after running its
 * action.
 */
package app.live4;

import android.view.View;

public final class TextReEnableRunnable implements Runnable {
   public final View view;

   public TextReEnableRunnable(View saveCoverBtn) {
      this.view = saveCoverBtn;
   }

   @Override
   public final void run() {
      this.view.setClickable(true);
   }
}
