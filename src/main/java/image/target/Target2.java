/*
 * Declares the callbacks a load target receives: size negotiation through SizeReadyCallback,
 * storing its Request, load start, failure, clearing and resource delivery, plus lifecycle events
 * inherited from LifecycleListener.
 */
package image.target;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.manager.LifecycleListener;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.transition.Transition;

public interface Target2<R> extends LifecycleListener
{
    Request getRequest();

    void getSize(SizeReadyCallback callback);

    void onLoadCleared(Drawable placeholder);

    void onLoadFailed(Drawable errorDrawable);

    void onLoadStarted(Drawable placeholder);

    void onResourceReady(R resource, Transition<? super R> transition);

    void removeCallback(SizeReadyCallback callback);

    void setRequest(Request request);
}
