/*
 * Glide target that puts a loaded drawable into an ImageView and then runs an optional success
 * callback, or runs an optional failure callback when loading fails.
 */
package app.image.target;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.request.target.CustomTarget;

public final class DrawableImageTarget extends CustomTarget<Drawable> {
    public final ImageView imageView;
    public final Function0<Unit> successCallback;
    public final Function0<Unit> failureCallback;

    public DrawableImageTarget(ImageView imageView, Function0<Unit> onSuccess, Function0<Unit> onFailure) {
        this.imageView = imageView;
        this.successCallback = onSuccess;
        this.failureCallback = onFailure;
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
        // Clearing removes the drawable, so the view stops showing a resource once the request is
        // cleared.
        this.imageView.setImageDrawable(null);
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        // The base handler runs first, and the failure callback is skipped when it is null.
        super.onLoadFailed(errorDrawable);
        Function0<Unit> callback = this.failureCallback;
        if (callback != null) {
            callback.invoke();
        }
    }

    @Override
    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
        Drawable drawable = (Drawable) resource;
        this.imageView.setImageDrawable(drawable);
        // Success is reported only after the view already shows the drawable.
        Function0<Unit> callback = this.successCallback;
        if (callback != null) {
            callback.invoke();
        }
    }
}
