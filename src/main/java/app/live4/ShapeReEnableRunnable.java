/*
 * Makes the stored view clickable again; ShapeableClickListener posts it 600 ms after a click.
 */
package app.live4;

import android.view.View;

public final class ShapeReEnableRunnable implements Runnable {
   public final View view;

   public ShapeReEnableRunnable(View iv) {
      this.view = iv;
   }

   @Override
   public final void run() {
      this.view.setClickable(true);
   }
}
