// Stand-in for uCrop (com.yalantis.ucrop): UCropView, the image and its crop frame. Written from the callers in this
// tree (shrunk name is = the GestureCropImageView).
package com.yalantis.ucrop.view;

import android.content.Context;
import android.widget.FrameLayout;

public class UCropView extends FrameLayout {
    public final GestureCropImageView is;
    public final OverlayView overlayView;

    public UCropView(Context context) {
        super(context);
        is = new GestureCropImageView(context);
        overlayView = new OverlayView(context);
        addView(is);
        addView(overlayView);
    }
}
