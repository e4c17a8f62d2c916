/*
 * Click listener that calls selectOption(1, 0) on the filter popup and blocks further taps on its
 * view for 600 ms, until OptionClickReset re-enables it.
 */
package app.chat2;

import android.view.View;
import android.widget.TextView;

public final class OptionClickListener implements View.OnClickListener {
   public final View view;
   public final HotLiveFilterPopup popup;

   public OptionClickListener(TextView view, HotLiveFilterPopup owner) {
      this.view = view;
      this.popup = owner;
   }

   @Override
   public final void onClick(View v) {
      this.view.setClickable(false);
      this.popup.selectOption(1, 0);
      this.view.postDelayed(new OptionClickReset(this.view), 600L);
   }
}
