/*
 * Makes the held view clickable again; RulesOpenClickListener posts it 600 ms after a click.
 */
package app.lorderio;

import android.view.View;

public final class ReEnableClickRunnable implements Runnable {
   public final View view;

   public ReEnableClickRunnable(View view) {
      this.view = view;
   }

   @Override
   public final void run() {
      view.setClickable(true);
   }
}
