/*
 * Runs a supplied action when a TextView is clicked, keeping it unclickable for 600 ms until a
 * TextReEnableRunnable restores it.
 */
package app.live4;

import android.view.View;
import android.widget.TextView;

import kotlin.jvm.functions.Function0;

// Locks the view against repeated taps for 600 ms.
public final class TextInvokeClickListener implements View.OnClickListener {
   public final View view;
   public final Function0 action;

   public TextInvokeClickListener(TextView saveCoverBtn, Function0 action) {
      this.view = saveCoverBtn;
      this.action = action;
   }

   @Override
   public final void onClick(View clicked) {
      // Disabled before the action runs, so taps made while the action executes or during the
      // lockout do not trigger it again.
      this.view.setClickable(false);
      this.action.invoke();
      this.view.postDelayed(new TextReEnableRunnable(this.view), 600L);
   }
}
