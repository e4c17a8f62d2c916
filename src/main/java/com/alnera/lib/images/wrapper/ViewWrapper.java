package com.alnera.lib.images.wrapper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** A View that layouts inflate in place of a plain View, so the inflater hooks can swap it in. */
public class ViewWrapper extends View {
    public ViewWrapper(Context context) {
        super(context);
    }

    public ViewWrapper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ViewWrapper(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ViewWrapper(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
