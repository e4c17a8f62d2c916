package com.alnera.video.vibe.design.component.background;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The design system's background container: a FrameLayout that carries a banner's background
 * behind the views laid over it.
 */
public class DtBackgroundView extends FrameLayout {

    public DtBackgroundView(Context context) {
        this(context, null);
    }

    public DtBackgroundView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public DtBackgroundView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }
}
