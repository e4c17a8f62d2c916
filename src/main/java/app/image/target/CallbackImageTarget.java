/*
 * Glide target that passes results to an ImageLoadListener or, when there is none, applies them to
 * the ImageView itself.
 */
package app.image.target;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.request.target.CustomTarget;

public final class CallbackImageTarget extends CustomTarget<Drawable> {
    public final ImageLoader.ImageLoadListener callback;
    public final ImageView imageView;

    public CallbackImageTarget(ImageLoader.ImageLoadListener imageLoadListener, ImageView imageView) {
        this.callback = imageLoadListener;
        this.imageView = imageView;
    }

    /**
     * With a listener, the view is left untouched and the listener decides what to clear; without
     * one, the view's drawable is removed.
     */
    @Override
    public void onLoadCleared(Drawable placeholder) {
        ImageLoader.ImageLoadListener imageLoadListener = this.callback;
        if (imageLoadListener == null) {
            this.imageView.setImageDrawable(null);
        }
        if (imageLoadListener != null) {
            imageLoadListener.onCleared();
        }
    }

    @Override
    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
        Drawable drawable = resource;
        ImageLoader.ImageLoadListener imageLoadListener = this.callback;
        if (imageLoadListener == null) {
            this.imageView.setImageDrawable(drawable);
        }
        if (imageLoadListener != null) {
            // This target receives no data source, so the listener is given null in its place.
            imageLoadListener.onReady(drawable, null);
        }
    }
}
