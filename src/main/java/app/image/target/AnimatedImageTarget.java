/*
 * Glide target that shows a GIF in an ImageView, starts its animation, and reports success or
 * failure through optional callbacks.
 */
package app.image.target;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.load.resource.gif.GifDrawable;

/**
 * The resource must be a GifDrawable; any other type throws ClassCastException on ready.
 */
public final class AnimatedImageTarget extends CustomTarget<GifDrawable> {
    public final ImageView imageView;
    public final Function0<Unit> successCallback;
    public final Function0<Unit> failureCallback;

    public AnimatedImageTarget(ImageView imageView, Function0<Unit> onSuccess, Function0<Unit> onFailure) {
        this.imageView = imageView;
        this.successCallback = onSuccess;
        this.failureCallback = onFailure;
    }

    /**
     * Removes the drawable from the view when Glide clears the load, so the view stops showing a
     * resource Glide may reuse.
     */
    @Override
    public void onLoadCleared(Drawable placeholder) {
        this.imageView.setImageDrawable(null);
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        // The base handler runs before the failure callback, and a null callback is skipped.
        super.onLoadFailed(errorDrawable);
        Function0<Unit> callback = this.failureCallback;
        if (callback != null) {
            callback.invoke();
        }
    }

    @Override
    public void onResourceReady(GifDrawable resource, Transition<? super GifDrawable> transition) {
        GifDrawable animatedDrawable = (GifDrawable) resource;
        this.imageView.setImageDrawable(animatedDrawable);
        // Playback is started explicitly once the drawable is set, and the success callback runs
        // only after that.
        animatedDrawable.start();
        Function0<Unit> callback = this.successCallback;
        if (callback != null) {
            callback.invoke();
        }
    }
}
