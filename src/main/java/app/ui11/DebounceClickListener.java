/*
 * Handles a tap on an image view by closing the FeedbackFragment screen, making the view
 * unclickable at once and posting a ReenableClickTask that restores it 600 ms later.
 */
package app.ui11;

import Z9e.Z0eT9R.f_m8r.fY04eZKU.W317iVja.player.FeedbackFragment;

import android.view.View;
import android.widget.ImageView;

public final class DebounceClickListener implements View.OnClickListener {
    public final FeedbackFragment activity;
    public final View view;

    public DebounceClickListener(ImageView imageView, FeedbackFragment feedbackFragment) {
        this.view = imageView;
        this.activity = feedbackFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        View view = this.view;
        // Disabling comes first so a second tap cannot call finish again during the delay.
        view.setClickable(false);
        this.activity.finish();
        view.postDelayed(new ReenableClickTask(view), 600L);
    }
}
