/*
 * Strokes a shape with a linear or radial gradient driven by an animated start point, end point
 * and colors. The constructor maps the stroke settings for the base class and registers each
 * animation with the layer, with this object as its listener. draw picks a shader from a cache
 * keyed by the rounded progress of those animations, and builds and stores a new one on a miss. A
 * gradient color value callback replaces the animated colors while it is set.
 */
package app.shape;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;

import cache.LongCache;
import keyframe.ArrayKeyframeAnimation;
import keyframe.GradientColorAnimation;
import keyframe.PointAnimation;
import layers.DrawingLayer;
import model.GradientColorData;
import model.GradientFillData;
import model.GradientKind;
import model.ShapeEnums;
import app.animation2.AnimatableValue;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.LottieProperty;

public final class GradientFill extends CouponDetail {
    /**
     * Set through addValueCallback for GRADIENT_COLOR; while non-null, its colors override the
     * animated ones.
     */
    public ArrayKeyframeAnimation colorCallback;
    /**
     * Shaders are keyed by computeCacheKey, with one cache for each gradient kind.
     */
    public final LongCache<LinearGradient> linearCache = new LongCache<>();
    public final LongCache<RadialGradient> radialCache = new LongCache<>();
    public final RectF bounds = new RectF();
    public final String name;
    public final GradientKind gradientType;
    public final boolean hidden;
    /**
     * Number of distinct progress steps per animation used in the cache key.
     */
    public final int cacheSteps;
    public final GradientColorAnimation colors;
    public final PointAnimation startPoint;
    public final PointAnimation endPoint;

    public GradientFill(LottieDrawable lottie, DrawingLayer layer, GradientFillData fill) {
        super(lottie, layer, toPaintCap(fill.lineCap), toPaintJoin(fill.lineJoin), fill.miterLimit, fill.opacity, fill.width, fill.dashPattern, fill.dashOffset);
        this.name = fill.name;
        this.gradientType = fill.gradientType;
        this.hidden = fill.hidden;
        // The duration divided by 32, so 3200 gives 100 steps and a progress of 0.5 maps to step
        // 50.
        this.cacheSteps = (int) (lottie.composition.getDuration() / 32.0F);
        this.colors = (GradientColorAnimation) fill.colors.createAnimation();
        this.colors.addUpdateListener(this);
        layer.addAnimation(this.colors);
        this.startPoint = (PointAnimation) fill.startPoint.createAnimation();
        this.startPoint.addUpdateListener(this);
        layer.addAnimation(this.startPoint);
        this.endPoint = (PointAnimation) fill.endPoint.createAnimation();
        this.endPoint.addUpdateListener(this);
        layer.addAnimation(this.endPoint);
    }

    private static Paint.Cap toPaintCap(ShapeEnums.CapStyle lineCap) {
        switch (lineCap) {
            case BUTT:
                return Paint.Cap.BUTT;
            case ROUND:
                return Paint.Cap.ROUND;
            // Any cap other than BUTT or ROUND becomes SQUARE.
            default:
                return Paint.Cap.SQUARE;
        }
    }

    private static Paint.Join toPaintJoin(ShapeEnums.JoinStyle lineJoin) {
        switch (lineJoin) {
            case BEVEL:
                return Paint.Join.BEVEL;
            case MITER:
                return Paint.Join.MITER;
            case ROUND:
                return Paint.Join.ROUND;
            default:
                return null;
        }
    }

    /** Key for the gradient caches, derived from the current animation progress. */
    public final int computeCacheKey() {
        // Progress is scaled by cacheSteps and rounded, so nearby frames share a key and reuse the
        // same shader.
        int startPointProgress = Math.round(this.startPoint.progress * (float) this.cacheSteps);
        int endPointProgress = Math.round(this.endPoint.progress * (float) this.cacheSteps);
        int colorProgress = Math.round(this.colors.progress * (float) this.cacheSteps);
        // Zero steps are skipped: start 2, end 3 and color 0 give 527*2 = 1054, then 1054*31*3 =
        // 98022, and all three at zero leave 17.
        int hash = 17;
        if (startPointProgress != 0) {
            hash = 527 * startPointProgress;
        }

        if (endPointProgress != 0) {
            hash = hash * 31 * endPointProgress;
        }

        if (colorProgress != 0) {
            hash = hash * 31 * colorProgress;
        }

        return hash;
    }

    @Override
    public final String getName() {
        return this.name;
    }

    /** Replaces the colors with those of the color callback, if one is set. */
    public final int[] resolveColors(int[] colors) {
        if (this.colorCallback != null) {
            Integer[] callbackColors = (Integer[]) this.colorCallback.getValue();
            // With equal lengths the passed array, here the animation's own color array, is
            // overwritten in place; otherwise a new array of the callback's length is returned.
            if (colors.length == callbackColors.length) {
                for (int i = 0; i < colors.length; ++i) {
                    colors[i] = callbackColors[i];
                }
            } else {
                colors = new int[callbackColors.length];

                for (int i = 0; i < callbackColors.length; ++i) {
                    colors[i] = callbackColors[i];
                }
            }
        }

        return colors;
    }

    @Override
    public final void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
        if (!this.hidden) {
            this.getBounds(this.bounds, parentMatrix, false);
            Shader shader;
            if (this.gradientType == GradientKind.LINEAR) {
                // The key depends only on the progress of the three animations.
                long cacheHash = (long) this.computeCacheKey();
                shader = (Shader) this.linearCache.get(cacheHash);
                if (shader == null) {
                    PointF startPoint = (PointF) this.startPoint.getValue();
                    PointF endPoint = (PointF) this.endPoint.getValue();
                    GradientColorData gradientColor = (GradientColorData) this.colors.getValue();
                    shader = new LinearGradient(startPoint.x, startPoint.y, endPoint.x, endPoint.y, this.resolveColors(gradientColor.colors), gradientColor.positions, Shader.TileMode.CLAMP);
                    this.linearCache.put(cacheHash, (LinearGradient) shader);
                }
            } else {
                long cacheHash = (long) this.computeCacheKey();
                shader = (Shader) this.radialCache.get(cacheHash);
                if (shader == null) {
                    PointF startPoint = (PointF) this.startPoint.getValue();
                    PointF endPoint = (PointF) this.endPoint.getValue();
                    GradientColorData gradientColor = (GradientColorData) this.colors.getValue();
                    int[] colors = this.resolveColors(gradientColor.colors);
                    float[] positions = gradientColor.positions;
                    float x0 = startPoint.x;
                    float y0 = startPoint.y;
                    float x1 = endPoint.x;
                    float y1 = endPoint.y;
                    // The radius is the distance from the start point to the end point, so (0,0)
                    // to (3,4) gives 5; the lower bound keeps it above zero when the points
                    // coincide, since RadialGradient rejects a radius of 0.
                    float r = Math.max((float) Math.hypot(x1 - x0, y1 - y0), Float.MIN_VALUE);
                    RadialGradient gradient = new RadialGradient(x0, y0, r, colors, positions, Shader.TileMode.CLAMP);
                    this.radialCache.put(cacheHash, (RadialGradient) gradient);
                    shader = gradient;
                }
            }

            // Cached shaders are reused across frames, so the current parent matrix is applied on
            // every draw.
            shader.setLocalMatrix(parentMatrix);
            this.paint.setShader((Shader) shader);
            // The base class draws with this paint once the shader is set.
            super.draw(canvas, parentMatrix, parentAlpha);
        }
    }

    @Override
    public final void addValueCallback(AnimatableValue callback, Object property) {
        super.addValueCallback(callback, property);
        if (property == LottieProperty.GRADIENT_COLOR) {
            // The old callback animation is detached from the layer before it is replaced or
            // cleared.
            if (this.colorCallback != null) {
                this.layer.removeAnimation(this.colorCallback);
            }

            if (callback == null) {
                this.colorCallback = null;
            } else {
                this.colorCallback = new ArrayKeyframeAnimation(callback, null);
                this.colorCallback.addUpdateListener(this);
                this.layer.addAnimation(this.colorCallback);
            }
        }

    }
}
