/*
 * Flies a gift image from a given point to the centre of the layout along a cubic Bezier curve for
 * 600 ms. flyGift does nothing if the hosting activity is finishing. Otherwise it takes an
 * ImageView from imagePool or creates a 48dp one, places it at the start point, adds it to the
 * layout and loads the URL into it with Glide. It then animates the view using BezierEvaluator and
 * attaches an update listener and a FlyRemoveListener that both receive the view. recycleImageView
 * returns views to the shared pool, up to ten of them, and detaching from the window empties both
 * the pool and the layout.
 */
package com.alnera.video.vibe.widget;

import app.storage.ActivityUtils;

import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.alnera.lib.images.wrapper.FrameLayoutWrapper;
import com.alnera.lib.images.wrapper.ImageViewWrapper;

import app.text.AppHelper;

import interpolators.FlyInterpolator;

import app.live.stage.SwitchUpdateListener;

import app.vibe.ui2.FlyRemoveListener;

import java.util.LinkedList;

import com.bumptech.glide.request.RequestOptions;

public final class GiftFlyLayout extends FrameLayoutWrapper {
    public final LinkedList<ImageView> imagePool = new LinkedList<>();
    public static final int DEFAULT_INDEX = 0;

    public GiftFlyLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GiftFlyLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    // Clears the image and keeps the view for reuse while the pool holds fewer than 10 views
    public static final void recycleImageView(GiftFlyLayout layout, ImageView imageView) {
        LinkedList<ImageView> pool = layout.imagePool;
        try {
            // The drawable is cleared before pooling so a reused view starts empty. Any exception
            // is logged and not rethrown, so the view is simply not pooled.
            imageView.setImageDrawable(null);
            if (pool.size() < 10) {
                Log.d(AppHelper.removeMarkers("Gif(tFl)yLa*you+t"), AppHelper.removeMarkers("add( ca)che* to+ po,ol"));
                pool.add(imageView);
            } else {
                Log.w(AppHelper.removeMarkers("Gif(tFl)yLa*you+t"), AppHelper.removeMarkers("Obj(ect) po*ol +ful,l, -dis.car/din0g v1iew"));
            }
        } catch (Exception e) {
            Log.e(AppHelper.removeMarkers("Gif(tFl)yLa*you+t"), AppHelper.removeMarkers("Err(or )rel*eas+ing, im-age. vi/ew"), e);
        }
    }

    public static void flyGift(GiftFlyLayout layout, String giftUrl, PointF startPoint) {
        // 计算起点和终点位置
        PointF centerPoint = layout.getCenterPosition();

        FlyRemoveListener flyRemoveListener;
        ImageView imageView;
        LinkedList<ImageView> pool;
        if (!ActivityUtils.isActivityFinishing(layout.getContext())) {
            float density = layout.getResources().getDisplayMetrics().density;
            float baseSize = (float) 48;
            // Worked case at density 2: size is 96px, a start point of (500, 800) gives a top-left
            // of (404, 704), and a 1080x1920 layout gives an end of (492, 912).
            int size = (int) (density * (float) 48);
            float startX = startPoint.x;
            float startY = startPoint.y;
            float sizeF = (float) (size);
            // The start subtracts the full size, placing the view above and to the left of the
            // point. The end subtracts half the size, centring the view on the layout centre.
            PointF startPointF = new PointF(startX - sizeF, startY - sizeF);
            float x = centerPoint.x;
            int halfSize = size / 2;
            float y = centerPoint.y;
            PointF endPointF = new PointF(x - (float) halfSize, y - (float) halfSize);
            // The first control point sits 100dp above the start and the second 50dp right of the
            // end, so the path rises first and then comes in from the right. At density 2 these
            // are (404, 504) and (592, 912).
            PointF controlPoint1 = new PointF(startPointF.x, startPointF.y - 100 * density);
            PointF controlPoint2 = new PointF(endPointF.x + 50 * density, endPointF.y);

            pool = layout.imagePool;
            // A pooled view is reused only when more than two are waiting. Visibility, alpha and
            // scale are reset to defaults so no earlier state carries over.
            if (!pool.isEmpty() && pool.size() > 2) {
                Log.d(AppHelper.removeMarkers("Gif(tFl)yLa*you+t"), AppHelper.removeMarkers("get( ca)che* fr+om ,poo-l"));
                imageView = pool.removeFirst();
                imageView.setVisibility(View.VISIBLE);
                imageView.setAlpha(1.0F);
                imageView.setScaleX(1.0F);
                imageView.setScaleY(1.0F);
            } else {
                // A new view gets a fixed 48dp square, using the view's own density for the pixel
                // size.
                imageView = new ImageViewWrapper(layout.getContext());
                imageView.setLayoutParams(new FrameLayout.LayoutParams(-2, -2));
                int viewSize = (int) (baseSize * imageView.getResources().getDisplayMetrics().density);
                imageView.getLayoutParams().width = viewSize;
                imageView.getLayoutParams().height = viewSize;
            }

            // The view is positioned before it is added, so its first frame appears at the start
            // of the path.
            imageView.setX(startPointF.x);
            imageView.setY(startPointF.y);
            layout.addView(imageView);
            Glide.with(layout).load(giftUrl)
                    .apply(new RequestOptions().centerCrop())
                    .into(imageView);
            // The evaluator ignores its fromValue and toValue arguments and uses its own four
            // points. The start and end values are passed only as the animator's endpoints.
            ValueAnimator animator = ValueAnimator.ofObject(layout.new BezierEvaluator(
                    startPointF, endPointF, controlPoint1, controlPoint2),
                    startPointF, endPointF);
            animator.setDuration(600L);
            animator.setInterpolator(new FlyInterpolator());
            animator.addUpdateListener(new SwitchUpdateListener(imageView, 2));
            flyRemoveListener = new FlyRemoveListener(layout, imageView);
            animator.addListener(flyRemoveListener);
            animator.start();

        }
    }

    private final PointF getCenterPosition() {
        // The centre is in this layout's own coordinates and is (0, 0) before the layout has a
        // size.
        return new PointF((float)this.getWidth() / 2.0F, (float)this.getHeight() / 2.0F);
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The pool is emptied together with the children, so no detached view is handed out again.
        this.imagePool.clear();
        this.removeAllViews();
    }



    /**
     * Evaluates the cubic Bezier B(t) = (1-t)^3 P0 + 3(1-t)^2 t P1 + 3(1-t) t^2 P2 + t^3 P3 with
     * its four stored points, creating a new PointF on every frame.
     */
    public final class BezierEvaluator implements TypeEvaluator<PointF> {
        public final PointF startPoint;
        public final PointF endPoint;
        public final PointF controlPoint1;
        public final PointF controlPoint2;

        public BezierEvaluator(PointF startPoint, PointF endPoint, PointF controlPoint1, PointF controlPoint2) {
            this.startPoint = startPoint;
            this.endPoint = endPoint;
            this.controlPoint1 = controlPoint1;
            this.controlPoint2 = controlPoint2;
        }

        @Override
        public PointF evaluate(float fraction, PointF fromValue, PointF toValue) {
            // At fraction 0.5 the weights are 0.125, 0.375, 0.375 and 0.125. With the points
            // above, x = 50.5 + 151.5 + 222 + 61.5 = 485.5.
            float inverse = 1.0F - fraction;
            float fractionSquared = fraction * fraction;
            float inverseSquared = inverse * inverse;
            float inverseCubed = inverseSquared * inverse;
            float fractionCubed = fractionSquared * fraction;
            PointF result = new PointF();

            result.x = startPoint.x * inverseCubed + 3 * inverseSquared * fraction * controlPoint1.x + 3 * inverse * fractionSquared * controlPoint2.x + fractionCubed * endPoint.x;
            result.y = startPoint.y * inverseCubed + 3 * inverseSquared * fraction * controlPoint1.y + 3 * inverse * fractionSquared * controlPoint2.y + fractionCubed * endPoint.y;
            return result;
        }


    }
}
