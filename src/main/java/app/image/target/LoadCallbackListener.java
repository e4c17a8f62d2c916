/*
 * Glide request listener that passes failures and ready drawables on to an optional
 * ImageLoadListener without consuming either event.
 */
package app.image.target;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.engine.GlideException;

import com.bumptech.glide.request.target.Target;

import com.bumptech.glide.request.RequestListener;

import com.bumptech.glide.load.DataSource;

public final class LoadCallbackListener implements RequestListener<Drawable> {
    public final ImageLoader.ImageLoadListener callback;

    public LoadCallbackListener(ImageLoader.ImageLoadListener imageLoadListener) {
        this.callback = imageLoadListener;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        ImageLoader.ImageLoadListener imageLoadListener = this.callback;
        if (imageLoadListener != null) {
            // Glide may pass a null GlideException here, and it is handed over exactly as
            // received.
            imageLoadListener.onFailed(e);
        }
        // False lets Glide go on to call the target's own failure handling.
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        Drawable drawable = resource;
        ImageLoader.ImageLoadListener imageLoadListener = this.callback;
        if (imageLoadListener != null) {
            imageLoadListener.onReady(drawable, dataSource);
        }
        // False here as well, so the target still receives the drawable after the listener has
        // seen it.
        return false;
    }
}
