/*
 * RecyclerView scroll listener that closes the host's avatar tips popup on any scroll state
 * change, except while the host's isFirstEnter flag is true.
 */
package app.format;

import Z9e.Z0eT9R.f_m8r.fY04eZKU.W317iVja.preview.UserProfileActivity;

import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

public final class ScrollDismissListener extends RecyclerView.OnScrollListener {
    public final UserProfileActivity host;

    public ScrollDismissListener(UserProfileActivity userProfileActivity) {
        this.host = userProfileActivity;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // While isFirstEnter is true, scrolling leaves the popup alone.
        if (!this.host.isFirstEnter) {
            PopupWindow popupWindow = this.host.avatarTipsPopup;
            // Only a popup that is currently showing is dismissed. The field is read again before
            // dismiss, with its own null check.
            if (popupWindow != null && popupWindow.isShowing()) {
                PopupWindow popupWindow2 = this.host.avatarTipsPopup;
                if (popupWindow2 != null) {
                    popupWindow2.dismiss();
                }
            }
        }
    }
}
