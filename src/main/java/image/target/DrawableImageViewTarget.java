package image.target;

import android.graphics.drawable.Drawable;
import android.view.View;
import com.bumptech.glide.request.target.ImageViewTarget;
import android.widget.ImageView;

public final class DrawableImageViewTarget extends ImageViewTarget {
    /**
     * Both casts are unchecked here. A non-Drawable resource or a non-ImageView view throws
     * ClassCastException.
     */
    @Override
    public final void setResource(Object resource) {
        ((ImageView)this.view).setImageDrawable((Drawable) resource);
    }

    public DrawableImageViewTarget(ImageView view) {
        super(view);
    }
}
