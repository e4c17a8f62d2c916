/*
 * Runs a supplied action on click while keeping the view unclickable for 600 ms, after which an
 * InvokeReEnableRunnable restores it.
 */
package app.live4;

import android.view.View;

import kotlin.jvm.functions.Function0;

// Locks the view against repeated taps for 600 ms.
public final class InvokeClickListener implements View.OnClickListener {
   public final View view;
   public final Function0 action;

   public InvokeClickListener(View saveCoverBtn, Function0 action) {
      this.view = saveCoverBtn;
      this.action = action;
   }

   @Override
   public final void onClick(View clicked) {
      this.view.setClickable(false);
      // The re-enable is posted only after the action returns, so an exception from the action
      // leaves the view unclickable.
      this.action.invoke();
      this.view.postDelayed(new InvokeReEnableRunnable(this.view), 600L);
   }
}
