package app.live.dialog;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Image target that sets the loaded drawable as a TextView's background.
 */
public final class BackgroundImageTarget extends CustomTarget {

    /** The TextView whose background receives the loaded drawable. */
    public final TextView mView;

    public BackgroundImageTarget(TextView view) {
        super();
        this.mView = view;
    }

    /**
     * A failed load leaves the current background unchanged.
     */
    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        // no-op
    }

    @Override
    public void onResourceReady(Object resource, Transition transition) {
        mView.setBackground((Drawable) resource);
    }

    @Override
    public void onLoadCleared(Drawable placeholderDrawable) {
        // Drops the drawable so it isn't drawn after Glide clears or reuses the request.
        mView.setBackground(null);
    }
}
