package app.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapDrawableResource;

/**
 * Makes the BitmapDrawable resources of BitmapDecoderRegistrar's DRAWABLE decoder pairs: the decoded
 * bitmap drawn with the context's resources, given back to the bitmap pool when recycled. One
 * instance is shared by all four pairs.
 */
public final class CouponDetail {

    public final Context context;
    public final BitmapPool bitmapPool;

    public CouponDetail(Context context, BitmapPool bitmapPool) {
        this.context = context;
        this.bitmapPool = bitmapPool;
    }

    /** The bitmap drawn as a BitmapDrawable of the context's resources; null stays null. */
    public Resource<BitmapDrawable> toDrawable(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        return new BitmapDrawableResource(new BitmapDrawable(context.getResources(), bitmap), bitmapPool);
    }
}
