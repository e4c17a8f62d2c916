/*
 * Runnable posted after a click handler disables a view; running it restores the view's clickable
 * state.
 */
package app.lorderio;

import android.view.View;

public final class EnableClickRunnable implements Runnable {
   public final View view;

   public EnableClickRunnable(View view) {
      this.view = view;
   }

   @Override
   public final void run() {
      view.setClickable(true);
   }
}
