/*
 * Runnable that makes a view clickable again; PermissionClickListener posts it with a delay after
 * disabling the view.
 */
package app.ui.adapter;

import android.view.View;

public final class EnableClickRunnable implements Runnable {
   public final View view;

   public EnableClickRunnable(View view) {
      this.view = view;
   }

   @Override
   public final void run() {
      this.view.setClickable(true);
   }
}
