/*
 * Runnable posted by DismissPopupClickListener to make its view clickable again after 600 ms.
 */
package app.chat2;

import android.view.View;

public final class PopupClickReset implements Runnable {
   public final View view;

   public PopupClickReset(View view) {
      this.view = view;
   }

   @Override
   public final void run() {
      this.view.setClickable(true);
   }
}
