/*
 * Click handler that forwards a tap to UserProfileActivity.onGreetClick. It debounces the view by
 * turning clickable off at once and back on 600 ms later through ClosePanelReenableRunnable.
 */
package app.format;

import Z9e.Z0eT9R.f_m8r.fY04eZKU.W317iVja.preview.UserProfileActivity;

import android.view.View;
import android.widget.ImageView;

public final class ClosePanelClickListener implements View.OnClickListener {
    public final View anchorView;
    public final UserProfileActivity host;

    public ClosePanelClickListener(ImageView imageView, UserProfileActivity userProfileActivity) {
        this.anchorView = imageView;
        this.host = userProfileActivity;
    }

    @Override
    public void onClick(View it) {
        this.anchorView.setClickable(false);
        UserProfileActivity.onGreetClick(this.host);
        // Taps on the view during these 600 ms are not handled because it is not clickable.
        this.anchorView.postDelayed(new ClosePanelReenableRunnable(this.anchorView), 600);
    }
}
