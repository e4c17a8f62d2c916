// Stand-in for uCrop (com.yalantis.ucrop): OverlayView, the crop frame drawn over the image. Written from the callers
// in this tree (shrunk names: is = crop rectangle, Wt = recompute grid, a6t = change listener).
package com.yalantis.ucrop.view;

import android.content.Context;
import android.graphics.RectF;
import android.view.View;

import com.yalantis.ucrop.callback.OverlayViewChangeListener;

public class OverlayView extends View {
    /** The crop rectangle in view coordinates. */
    public final RectF is = new RectF();

    /** Listener told when the crop frame changes. */
    public OverlayViewChangeListener a6t;

    private final float[] gridCorners = new float[8];

    public OverlayView(Context context) {
        super(context);
    }

    /** Recomputes the frame corners from the crop rectangle. */
    public void Wt() {
        gridCorners[0] = is.left;
        gridCorners[1] = is.top;
        gridCorners[2] = is.right;
        gridCorners[3] = is.top;
        gridCorners[4] = is.right;
        gridCorners[5] = is.bottom;
        gridCorners[6] = is.left;
        gridCorners[7] = is.bottom;
    }
}
