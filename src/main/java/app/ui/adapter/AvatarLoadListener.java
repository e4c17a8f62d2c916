package app.ui.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import app.events7.BackgroundTask;
import app.image.request.ImageRequestListener;
import cache.key.ImageDataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.alnera.video.vibe.lib_commons.model.UserInfo;
import image.target.Target2;

/**
 * Request listener for a user's tag image. Failures are ignored.
 */
public final class AvatarLoadListener implements ImageRequestListener<Drawable> {
    public final ImageView imageView;
    public final UserInfo userInfo;

    public AvatarLoadListener(ImageView imageView, UserInfo userInfo) {
        this.imageView = imageView;
        this.userInfo = userInfo;
    }

    @Override
    public final void onLoadFailed(GlideException glideException, Object obj, Target2 target2, boolean z) {
    }

    @Override
    public final boolean onResourceReady(Object obj, Object obj2, ImageDataSource dataSource, boolean z) {
        Drawable drawable = (Drawable) obj;
        View imageView = this.imageView;
        UserInfo userInfo = this.userInfo;
        // The drawable is handed to BackgroundTask through a post on the view, so it runs later on
        // the view's message queue. Returning true marks the resource as handled here.
        imageView.post(new BackgroundTask(this, drawable, imageView, userInfo, 2));
        return true;
    }
}
