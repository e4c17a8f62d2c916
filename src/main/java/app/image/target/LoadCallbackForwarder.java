/*
 * Glide request listener that forwards load failures and ready resources, together with their data
 * source, to an optional ImageLoadListener.
 */
package app.image.target;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.engine.GlideException;

import com.bumptech.glide.request.target.Target;

import com.bumptech.glide.request.RequestListener;

import com.bumptech.glide.load.DataSource;

public final class LoadCallbackForwarder implements RequestListener<Drawable> {
    public final ImageLoader.ImageLoadListener callback;

    /**
     * A null listener turns both callbacks into no-ops that still return false.
     */
    public LoadCallbackForwarder(ImageLoader.ImageLoadListener imageLoadListener) {
        this.callback = imageLoadListener;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        ImageLoader.ImageLoadListener imageLoadListener = this.callback;
        if (imageLoadListener != null) {
            imageLoadListener.onFailed(e);
        }
        // Returning false leaves the event unhandled, so Glide still notifies the target; the
        // listener only observes.
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        Drawable drawable = resource;
        ImageLoader.ImageLoadListener imageLoadListener = this.callback;
        if (imageLoadListener != null) {
            // The data source Glide reports is passed through to the listener unchanged.
            imageLoadListener.onReady(drawable, dataSource);
        }
        return false;
    }
}
