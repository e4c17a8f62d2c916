/*
 * Click handler that forwards a tap to UserProfileActivity.onGreetClick. It makes the view
 * unclickable and re-enables it 600 ms later through LinearReenableRunnable.
 */
package app.format;

import Z9e.Z0eT9R.f_m8r.fY04eZKU.W317iVja.preview.UserProfileActivity;

import android.view.View;
import android.widget.LinearLayout;

public final class LinearClickListener implements View.OnClickListener {
    public final View anchorView;
    public final UserProfileActivity host;

    public LinearClickListener(LinearLayout linearLayout, UserProfileActivity userProfileActivity) {
        this.anchorView = linearLayout;
        this.host = userProfileActivity;
    }

    @Override
    public void onClick(View it) {
        this.anchorView.setClickable(false);
        UserProfileActivity.onGreetClick(this.host);
        // Taps during this delay are not handled because the view is not clickable.
        this.anchorView.postDelayed(new LinearReenableRunnable(this.anchorView), 600);
    }
}
