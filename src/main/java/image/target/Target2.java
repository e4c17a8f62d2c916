package image.target;

import android.graphics.drawable.Drawable;

import app.lifecycle.util.ActivityStateTracker;
import image.request.ImageRequest;
import image.transition.ResourceTransition;

/**
 * A destination for an image load. It receives start, ready, failed and cleared callbacks and
 * holds its current request.
 */
public interface Target2<R> extends ActivityStateTracker
{
    ImageRequest getRequest();

    void getSize(AnchorChangeAvatarNotifyType callback);

    void onLoadCleared(Drawable placeholder);

    void onLoadFailed(Drawable errorDrawable);

    void onLoadStarted(Drawable placeholder);

    void onResourceReady(R resource, ResourceTransition<? super R> transition);

    void removeCallback(AnchorChangeAvatarNotifyType callback);

    void setRequest(ImageRequest request);
}
