package app.liveroom.ui;

import android.view.View;

/**
 * Posted by SlideOutClickListener to undo its setClickable(false) on the same view.
 */
public final class ReenableClickRunnable implements Runnable {
   public final View view;

   public ReenableClickRunnable(View view) {
      this.view = view;
   }

   @Override
   public final void run() {
      this.view.setClickable(true);
   }
}
