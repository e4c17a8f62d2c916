/*
 * Close button handler for the media preview that releases the player, finishes the host activity
 * if there is one, posts a ProfileEvent on the event bus, and makes the button clickable again
 * after 600 ms.
 */
package app.profile;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import app.call2.ProfileEvent;
import app.eventbus.EventBus;

public final class CloseClickListener implements View.OnClickListener {
    public final View button;
    public final MediaPreviewFragment fragment;

    public CloseClickListener(ImageView view, MediaPreviewFragment mediaPreviewFragment) {
        this.button = view;
        this.fragment = mediaPreviewFragment;
    }

    @Override
    public final void onClick(View view) {
        this.button.setClickable(false);
        // The player is released before the activity check, so it is released even when no
        // activity is attached.
        this.fragment.releasePlayer();
        Activity activity = this.fragment.getActivity();
        if (activity != null) {
            activity.finish();
        }
        EventBus.postEvent(new ProfileEvent(12289, null));
        // Re-enable the button after a short delay to ignore repeated taps
        this.button.postDelayed(new CloseReenableRunnable(this.button), 600);
    }
}
