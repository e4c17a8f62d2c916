/*
 * Click handler that closes the host's avatar tips popup if there is one, finishes the activity,
 * and blocks further taps on the view for 600 ms.
 */
package app.format;

import Z9e.Z0eT9R.f_m8r.fY04eZKU.W317iVja.preview.UserProfileActivity;

import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

public final class DismissPopupClickListener implements View.OnClickListener {
    public final View anchorView;
    public final UserProfileActivity host;

    public DismissPopupClickListener(ImageView imageView, UserProfileActivity userProfileActivity) {
        this.anchorView = imageView;
        this.host = userProfileActivity;
    }

    @Override
    public void onClick(View it) {
        this.anchorView.setClickable(false);
        PopupWindow popupWindow = this.host.avatarTipsPopup;
        // The popup is null when it was never created, and then only finish runs.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        this.host.finish();
        this.anchorView.postDelayed(new DismissPopupReenableRunnable(this.anchorView), 600);
    }
}
