package app.image.target;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.engine.GlideException;

import com.bumptech.glide.request.target.Target;

import com.bumptech.glide.request.RequestListener;

/**
 * Forwards load results to the listener only when it is non-null; otherwise failures and successes
 * are ignored.
 */
public final class LoadCallbackForwarder implements RequestListener<Drawable> {
    public final ImageLoader.ImageLoadListener callback;

    public LoadCallbackForwarder(ImageLoader.ImageLoadListener imageLoadListener) {
        this.callback = imageLoadListener;
    }

    @Override
    public void c1(GlideException e, Object model, Target target, boolean isFirstResource) {
        ImageLoader.ImageLoadListener imageLoadListener = this.callback;
        if (imageLoadListener != null) {
            imageLoadListener.onFailed(e);
        }
    }

    @Override
    public boolean iZ(Object resource, Object model, miz.iZ dataSource, boolean isFirstResource) {
        Drawable drawable = (Drawable) resource;
        ImageLoader.ImageLoadListener imageLoadListener = this.callback;
        if (imageLoadListener != null) {
            imageLoadListener.onReady(drawable, dataSource);
        }
        // Returning false never consumes the result; the listener only observes it.
        return false;
    }
}
