/*
 * Draws a layer as one filled rectangle in the model's solidColor, sized by the model's width and
 * height. The constructor sets up a fill paint. draw recomputes alpha from the color, the
 * transform's opacity and the parent alpha, then paints the rectangle mapped through the parent
 * matrix. getBounds reports the same rectangle mapped through boundsMatrix, and a color-filter
 * value callback can replace the paint's filter.
 */
package app.render2;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import app.animation2.AnimatableValue;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.LottieProperty;

import keyframe.KeyframeBase;
import kotlin.Unit;

import paint.PorterDuffPaint;

public final class SolidLayer extends ABTestRequest {
    public final PorterDuffPaint paint;
    public final RectF rect;
    public final float[] points;
    public final Path path;
    public final ABTestResponse layer;
    /**
     * Set by setValueCallback; when null, draw clears any filter on the paint.
     */
    public Unit colorFilter;

    public SolidLayer(LottieDrawable lottie, ABTestResponse layerModel) {
        super(lottie, layerModel);
        rect = new RectF();
        paint = new PorterDuffPaint();
        // Four x,y pairs for the rectangle's corners, refilled on each draw.
        points = new float[8];
        path = new Path();
        layer = layerModel;
        paint.setAlpha(0);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(layerModel.solidColor);
    }

    @Override
    public final void getBounds(RectF outBounds, Matrix parentMatrix, boolean applyParents) {
        super.getBounds(outBounds, parentMatrix, applyParents);
        rect.set(0, 0, layer.width, layer.height);
        // The rectangle is mapped through boundsMatrix, and outBounds is then overwritten with it,
        // replacing whatever the super call wrote.
        boundsMatrix.mapRect(rect);
        outBounds.set(rect);
    }

    @Override
    public final void setValueCallback(AnimatableValue left, Object right) {
        super.setValueCallback(left, right);
        if (right == LottieProperty.COLOR_FILTER) {
            if (left == null) {
                colorFilter = null;
            } else {
                colorFilter = new Unit(left, null);
            }
        }
    }


    @Override
    public final void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
        int alpha = Color.alpha(layer.solidColor);
        // A fully transparent solid color draws nothing, whatever the opacity.
        if (alpha == 0) return;

        KeyframeBase<Integer, Integer> opacity = transform.opacity;
        // Opacity is a 0 to 100 percentage; without an opacity keyframe the layer counts as fully
        // opaque.
        float opacityPercentage = opacity == null ? 100 : opacity.getValue();
        // Example: color alpha 255, opacity 50 and parentAlpha 255 give 255/255 * 50/100 * 1 * 255
        // = 127.5, which the int cast turns into 127.
        int computedAlpha = (int) (alpha / 255f * opacityPercentage / 100 * (parentAlpha / 255f) * 255);
        paint.setAlpha(computedAlpha);
        if (colorFilter != null) {
            paint.setColorFilter((ColorFilter) colorFilter.getValue());
        } else {
            paint.setColorFilter(null);
        }
        // Rounding can leave the alpha at 0; in that case the path is not built at all.
        if (computedAlpha > 0) {
            points[0] = 0;
            points[1] = 0;
            points[2] = layer.width;
            points[3] = 0;
            points[4] = layer.width;
            points[5] = layer.height;
            points[6] = 0;
            points[7] = layer.height;
            // The corners are mapped to canvas space before the path is built, so a rotation or
            // skew turns the rectangle into a general quadrilateral.
            parentMatrix.mapPoints(points);
            path.reset();
            path.moveTo(points[0], points[1]);
            path.lineTo(points[2], points[3]);
            path.lineTo(points[4], points[5]);
            path.lineTo(points[6], points[7]);
            path.lineTo(points[0], points[1]);
            path.close();
            canvas.drawPath(path, paint);
        }
    }
}
