package app.image.target;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.engine.GlideException;

import com.bumptech.glide.request.target.Target;

import com.bumptech.glide.request.RequestListener;

/**
 * Forwards load results to an optional listener. With a null listener, both outcomes are dropped.
 */
public final class LoadCallbackListener implements RequestListener<Drawable> {
    public final ImageLoader.ImageLoadListener callback;

    public LoadCallbackListener(ImageLoader.ImageLoadListener imageLoadListener) {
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
        // Always false, so the result is reported without being marked as handled here.
        return false;
    }
}
