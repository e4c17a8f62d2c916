package app.image.target;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import gFD.ahz;

import hiw.iZ;

import nam.ox;

/**
 * Shows the loaded drawable in the view. Either callback may be null and is then skipped.
 */
public final class DrawableImageTarget extends m4O.iq {
    public final ImageView imageView;
    public final iZ<ahz> successCallback;
    public final iZ<ahz> failureCallback;

    public DrawableImageTarget(ImageView imageView, iZ<ahz> onSuccess, iZ<ahz> onFailure) {
        this.imageView = imageView;
        this.successCallback = onSuccess;
        this.failureCallback = onFailure;
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
        // Clearing empties the view and ignores the placeholder.
        this.imageView.setImageDrawable(null);
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        super.onLoadFailed(errorDrawable);
        iZ<ahz> callback = this.failureCallback;
        if (callback != null) {
            callback.invoke();
        }
    }

    @Override
    public void onResourceReady(Object resource, ox transition) {
        Drawable drawable = (Drawable) resource;
        // The image is set before the success callback runs, so the callback sees it displayed.
        this.imageView.setImageDrawable(drawable);
        iZ<ahz> callback = this.successCallback;
        if (callback != null) {
            callback.invoke();
        }
    }
}
