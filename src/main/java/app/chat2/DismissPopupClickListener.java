/*
 * Click listener that dismisses the filter popup's window when there is one, with the same 600 ms
 * clickable guard on its own view.
 */
package app.chat2;

import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

public final class DismissPopupClickListener implements View.OnClickListener {
   public final View view;
   public final HotLiveFilterPopup popup;

   public DismissPopupClickListener(ImageView view, HotLiveFilterPopup owner) {
      this.view = view;
      this.popup = owner;
   }

   @Override
   public final void onClick(View v) {
      this.view.setClickable(false);
      // With no window nothing is dismissed, but the view is still disabled and then re-enabled by
      // PopupClickReset.
      if (this.popup.getPopupWindow() != null) {
         PopupWindow popupWindow = this.popup.getPopupWindow();
         if (popupWindow != null) {
            popupWindow.dismiss();
         }
      }

      this.view.postDelayed(new PopupClickReset(this.view), 600L);
   }
}
