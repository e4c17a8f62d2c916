/*
 * Glide request listener for a user-wall operation tag image. When the drawable is ready, it posts
 * a TagImageRunnable onto the image view's queue with the drawable, the view, the adapter and the
 * tag, and that runnable sizes the view and sets the image.
 */
package app.ui.adapter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.alnera.video.vibe.lib_commons.model.OperationTag;
import com.bumptech.glide.request.target.Target;

public final class TagImageListener implements RequestListener<Drawable> {
    public final ImageView imageView;
    public final UserWallAdapter adapter;
    public final OperationTag tag;

    public TagImageListener(ImageView imageView, UserWallAdapter userWallAdapter, OperationTag operationTag) {
        this.imageView = imageView;
        this.adapter = userWallAdapter;
        this.tag = operationTag;
    }

    @Override
    public final boolean onLoadFailed(GlideException glideException, Object obj, Target target2, boolean z) {
        // Returning false leaves the failure to Glide, and the view is not changed.
        return false;
    }

    @Override
    public final boolean onResourceReady(Drawable obj, Object obj2, Target target, DataSource dataSource, boolean z) {
        Drawable drawable = (Drawable) obj;
        ImageView imageView = this.imageView;
        UserWallAdapter userWallAdapter = this.adapter;
        OperationTag operationTag = this.tag;
        imageView.post(new TagImageRunnable(this, drawable, imageView, userWallAdapter, operationTag));
        // Returning true marks the resource as consumed, so Glide does not also deliver it to the
        // target.
        return true;
    }
}
