/*
 * Image load callback for the media preview: on success or failure it hides the loading indicator
 * unless the preview is a video, and on failure it first sets the cover image to a fallback
 * mipmap.
 */
package app.profile;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.GlideException;
import com.alnera.video.vibe.R;

import app.image.target.ImageLoader;
import com.bumptech.glide.load.DataSource;

public final class ImageLoadCallback implements ImageLoader.ImageLoadListener {
    public final MediaPreviewFragment fragment;

    public ImageLoadCallback(MediaPreviewFragment mediaPreviewFragment) {
        this.fragment = mediaPreviewFragment;
    }

    @Override
    public void onReady(Drawable drawable, DataSource key) {
        // For video previews, this callback leaves the indicator as it is.
        if (!this.fragment.isVideo()) {
            this.fragment.hideLoading();
        }
    }

    @Override
    public void onCleared() {
    }

    @Override
    public void onFailed(GlideException glideException) {
        ImageView coverImage = this.fragment.getCoverImage();
        if (coverImage != null) {
            // A null cover view skips the fallback, but for images the loader is still hidden.
            coverImage.setImageResource(R.mipmap.slb);
        }
        if (!this.fragment.isVideo()) {
            this.fragment.hideLoading();
        }
    }
}
