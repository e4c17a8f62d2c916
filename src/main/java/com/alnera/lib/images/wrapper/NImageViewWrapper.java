package com.alnera.lib.images.wrapper;

import android.content.Context;
import android.util.AttributeSet;

/** An image view that layouts inflate in place of a plain ImageView, so the inflater hooks can swap it in. */
public class NImageViewWrapper extends ImageViewWrapper {
    public NImageViewWrapper(Context context) {
        super(context);
    }

    public NImageViewWrapper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NImageViewWrapper(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
