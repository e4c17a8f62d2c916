/*
 * Click listener that disables its view, runs the callback, and then schedules ClickGuardReset to
 * make the view clickable again 600 ms later.
 */
package app.chat2;

import chat.ScopeLauncher;

import android.view.View;

import com.alnera.video.vibe.design.component.button.DtGradientButton;
import kotlin.jvm.functions.Function0;

public final class DebouncedClickListener implements View.OnClickListener {
   public final View view;
   public final Function0 callback;

   public DebouncedClickListener(DtGradientButton view, ScopeLauncher callback) {
      this.view = view;
      this.callback = callback;
   }

   @Override
   public final void onClick(View v) {
      // Disabling first means taps made during the callback or in the next 600 ms are ignored.
      this.view.setClickable(false);
      this.callback.invoke();
      // Re-enable the view after a short delay to swallow repeated taps
      this.view.postDelayed(new ClickGuardReset(this.view), 600L);
   }
}
