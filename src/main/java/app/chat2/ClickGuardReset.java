/*
 * Runnable that makes its view clickable again; DebouncedClickListener posts it after a click to
 * end the tap guard.
 */
package app.chat2;

import android.view.View;

public final class ClickGuardReset implements Runnable {
   public final View view;

   public ClickGuardReset(View view) {
      this.view = view;
   }

   @Override
   public final void run() {
      this.view.setClickable(true);
   }
}
