package image.target;

import android.graphics.drawable.Drawable;
import android.view.View;
import com.bumptech.glide.request.target.ImageViewTarget;
import android.widget.ImageView;

public final class DrawableImageViewTarget extends ImageViewTarget {
    /**
     * The resource cast is unchecked here: a non-Drawable resource throws ClassCastException.
     * The view is always an ImageView, as the constructor takes one.
     */
    @Override
    public final void setResource(Object resource) {
        ((ImageView)this.view).setImageDrawable((Drawable) resource);
    }

    public DrawableImageViewTarget(ImageView view) {
        super(view);
    }
}
