package app.image.target;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import gFD.ahz;

import hiw.iZ;

import nam.ox;

/**
 * The resource must be an mTo.iq; any other type throws ClassCastException on ready.
 */
public final class AnimatedImageTarget extends m4O.iq {
    public final ImageView imageView;
    public final iZ<ahz> successCallback;
    public final iZ<ahz> failureCallback;

    public AnimatedImageTarget(ImageView imageView, iZ<ahz> onSuccess, iZ<ahz> onFailure) {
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
        mTo.iq animatedDrawable = (mTo.iq) resource;
        this.imageView.setImageDrawable(animatedDrawable);
        // Started only after it is attached to the view, and before the success callback runs.
        animatedDrawable.start();
        iZ<ahz> callback = this.successCallback;
        if (callback != null) {
            callback.invoke();
        }
    }
}
