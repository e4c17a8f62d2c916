/*
 * Glide load listener for one image slot of an AvatarThumbAdapter. A loaded drawable goes straight
 * into the ImageView. A failed or cleared load instead loads the adapter's placeholder resource
 * for the same slot index, so the view never stays empty.
 */
package app.ui.adapter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import app.image.target.ImageLoader;
import com.bumptech.glide.load.DataSource;

import com.bumptech.glide.load.engine.GlideException;

public final class ImageLoadCallback implements ImageLoader.ImageLoadListener {
   public final ImageView $imageView;
   public final AvatarThumbAdapter $iconHolder;
   /**
    * Index into the adapter's placeholderRes list; it picks the fallback image for this slot on
    * failure or clear.
    */
   public final int $index;

   public ImageLoadCallback(ImageView imageView, AvatarThumbAdapter iconHolder, int index) {
      this.$imageView = imageView;
      this.$iconHolder = iconHolder;
      this.$index = index;
   }

   @Override
   public final void onReady(Drawable drawable, DataSource source) {
      this.$imageView.setImageDrawable(drawable);
   }

   @Override
   public final void onFailed(GlideException e) {
      ImageView imageView = this.$imageView;
      ImageLoader.loadResource(imageView.getContext(), imageView, ((Number) this.$iconHolder.placeholderRes.get(this.$index)).intValue(), 1, true);
   }

   @Override
   public final void onCleared() {
      ImageView imageView = this.$imageView;
      ImageLoader.loadResource(imageView.getContext(), imageView, ((Number) this.$iconHolder.placeholderRes.get(this.$index)).intValue(), 1, true);
   }
}
