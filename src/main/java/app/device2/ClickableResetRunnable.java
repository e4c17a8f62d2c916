/*
 * Re-enables clicks on its target view; RoomExitClickListener posts it 600 ms after disabling a
 * button.
 */
package app.device2;

import android.view.View;

public final class ClickableResetRunnable implements Runnable {
   public final View target;

   public ClickableResetRunnable(View target) {
      this.target = target;
   }

   @Override
   public final void run() {
      target.setClickable(true);
   }
}
