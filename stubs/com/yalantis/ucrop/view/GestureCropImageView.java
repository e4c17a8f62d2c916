// Stand-in for uCrop (com.yalantis.ucrop): GestureCropImageView, the image under the crop frame. Written from the
// callers in this tree (shrunk name qD = postTranslate). It keeps the crop rectangle and moves the
// image matrix.
package com.yalantis.ucrop.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.widget.ImageView;

public class GestureCropImageView extends ImageView {
    private final RectF cropRect = new RectF();

    public GestureCropImageView(Context context) {
        super(context);
        setScaleType(ScaleType.MATRIX);
    }

    public void setCropRect(RectF rect) {
        cropRect.set(rect);
        invalidate();
    }

    public RectF getCropRect() {
        return new RectF(cropRect);
    }

    /** Moves the image by dx, dy (postTranslate). */
    public void qD(float dx, float dy) {
        if (dx != 0 || dy != 0) {
            Matrix matrix = new Matrix(getImageMatrix());
            matrix.postTranslate(dx, dy);
            setImageMatrix(matrix);
        }
    }
}
