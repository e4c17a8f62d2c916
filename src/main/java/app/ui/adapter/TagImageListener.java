package app.ui.adapter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import app.image.request.ImageRequestListener;
import cache.key.ImageDataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.alnera.video.vibe.lib_commons.model.OperationTag;
import image.target.Target2;

/**
 * Request listener for an operation tag image in UserWallAdapter. Failures are ignored.
 */
public final class TagImageListener implements ImageRequestListener<Drawable> {
    public final ImageView imageView;
    public final UserWallAdapter adapter;
    public final OperationTag tag;

    public TagImageListener(ImageView imageView, UserWallAdapter userWallAdapter, OperationTag operationTag) {
        this.imageView = imageView;
        this.adapter = userWallAdapter;
        this.tag = operationTag;
    }

    @Override
    public final void onLoadFailed(GlideException glideException, Object obj, Target2 target2, boolean z) {
    }

    @Override
    public final boolean onResourceReady(Object obj, Object obj2, ImageDataSource dataSource, boolean z) {
        Drawable drawable = (Drawable) obj;
        ImageView imageView = this.imageView;
        UserWallAdapter userWallAdapter = this.adapter;
        OperationTag operationTag = this.tag;
        // TagImageRunnable applies the drawable later through a post on the view. Returning true
        // marks the resource as handled here.
        imageView.post(new TagImageRunnable(this, drawable, imageView, userWallAdapter, operationTag));
        return true;
    }
}
