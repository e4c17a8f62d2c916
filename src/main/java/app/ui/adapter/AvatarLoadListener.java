/*
 * Glide request listener for a tag image. When the drawable is ready, it posts a BackgroundTask
 * onto the image view's message queue, carrying the drawable, the view and the view's UserInfo.
 */
package app.ui.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import app.events7.BackgroundTask;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.alnera.video.vibe.lib_commons.model.UserInfo;
import com.bumptech.glide.request.target.Target;

public final class AvatarLoadListener implements RequestListener<Drawable> {
    public final ImageView imageView;
    public final UserInfo userInfo;

    public AvatarLoadListener(ImageView imageView, UserInfo userInfo) {
        this.imageView = imageView;
        this.userInfo = userInfo;
    }

    @Override
    public final boolean onLoadFailed(GlideException glideException, Object obj, Target target2, boolean z) {
        // Returning false leaves the failure to Glide's normal handling.
        return false;
    }

    @Override
    public final boolean onResourceReady(Drawable obj, Object obj2, Target target, DataSource dataSource, boolean z) {
        Drawable drawable = (Drawable) obj;
        View imageView = this.imageView;
        UserInfo userInfo = this.userInfo;
        imageView.post(new BackgroundTask(this, drawable, imageView, userInfo, 2));
        // Returning true tells Glide the resource was consumed here, so Glide skips its own target
        // update.
        return true;
    }
}
