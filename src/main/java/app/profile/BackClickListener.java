/*
 * Back button handler for the media preview: it finishes the host activity only when the preview
 * is not a video, and in every case debounces the button for 600 ms through BackReenableRunnable.
 */
package app.profile;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

public final class BackClickListener implements View.OnClickListener {
    public final View button;
    public final MediaPreviewFragment fragment;

    public BackClickListener(ImageView view, MediaPreviewFragment mediaPreviewFragment) {
        this.button = view;
        this.fragment = mediaPreviewFragment;
    }

    @Override
    public final void onClick(View view) {
        this.button.setClickable(false);
        // For a video preview, the tap does nothing beyond the debounce.
        if (!this.fragment.isVideo()) {
            Activity activity = this.fragment.getActivity();
            if (activity != null) {
                activity.finish();
            }
        }
        // Re-enable the button after a short delay to ignore repeated taps
        this.button.postDelayed(new BackReenableRunnable(this.button), 600);
    }
}
