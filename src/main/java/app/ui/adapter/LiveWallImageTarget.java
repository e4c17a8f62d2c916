/*
 * Glide custom target for a live-wall item picture. When the picture is ready, it posts the
 * drawable, the view and its LiveWallItemInfo to LiveWallImageRunnable on the view's queue, and it
 * clears the image when Glide releases the load.
 */
package app.ui.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.request.transition.Transition;
import app.ui.wall.LiveWallImageRunnable;
import com.alnera.video.vibe.lib_commons.model.LiveWallItemInfo;
import com.bumptech.glide.request.target.CustomTarget;

public final class LiveWallImageTarget extends CustomTarget {
    public final ImageView imageView;
    public final LiveWallItemInfo info;

    public LiveWallImageTarget(ImageView imageView, LiveWallItemInfo liveWallItemInfo) {
        this.imageView = imageView;
        this.info = liveWallItemInfo;
    }

    @Override
    public final void onLoadCleared(Drawable drawable) {
        // After clearing, Glide may reuse the drawable, so the view drops its reference here.
        this.imageView.setImageDrawable(null);
    }

    @Override
    public final void onResourceReady(Object obj, Transition transition) {
        Drawable drawable = (Drawable) obj;
        View imageView = this.imageView;
        LiveWallItemInfo liveWallItemInfo = this.info;
        // Posting runs the work on a later pass of the view's queue instead of inside Glide's
        // callback.
        imageView.post(new LiveWallImageRunnable(this, drawable, imageView, liveWallItemInfo, 3));
    }
}
