/*
 * Runnable that OptionClickListener posts to make its view clickable again after the 600 ms guard.
 */
package app.chat2;

import android.view.View;

public final class OptionClickReset implements Runnable {
   public final View view;

   public OptionClickReset(View view) {
      this.view = view;
   }

   @Override
   public final void run() {
      this.view.setClickable(true);
   }
}
