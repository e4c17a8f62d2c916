/*
 * Posted after a link tap; it restores clickability to end the 600 ms tap lockout.
 */
package app.ui.adapter;

import android.view.View;

public final class LinkClickReenableRunnable implements Runnable {
   public final View $this_apply;

   public LinkClickReenableRunnable(View view) {
      this.$this_apply = view;
   }

   @Override
   public final void run() {
      this.$this_apply.setClickable(true);
   }
}
