package com.alnera.lib.images.wrapper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/** An ImageSpan that the app's own spans extend. */
public class ImageSpanWrapper extends ImageSpan {
    public ImageSpanWrapper(Context context, Bitmap bitmap) {
        super(context, bitmap);
    }

    public ImageSpanWrapper(Drawable drawable) {
        super(drawable);
    }
}
