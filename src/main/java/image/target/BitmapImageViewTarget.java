/*
 * Shows a loaded Bitmap in the wrapped ImageView when Glide's ImageViewTarget machinery calls
 * setResource with the finished resource.
 */
package image.target;

import android.graphics.Bitmap;
import android.widget.ImageView;
import com.bumptech.glide.request.target.ImageViewTarget;

public class BitmapImageViewTarget extends ImageViewTarget<Bitmap> {
    public BitmapImageViewTarget(ImageView view) {
        super(view);
    }

    @Override
    public void setResource(Bitmap resource) {
        this.view.setImageBitmap(resource);
    }
}
