/*
 * Slides a crop rectangle away from startRect by dxFactor and dyFactor times the animated float on
 * each frame, writes it into the overlay and redraws it. The image in the crop view, reached
 * through the overlay's a6t callback, is then shifted by only this frame's change, so over the run
 * it moves by the same total as the rectangle. CropRectRestoreListener handles the end of the
 * animation.
 */
package cyrorix;

import android.animation.ValueAnimator;
import android.graphics.RectF;

import com.yalantis.ucrop.view.OverlayView;

import com.yalantis.ucrop.callback.OverlayViewChangeListener;

/**
 * 裁剪框动画更新器
 */
public final class CropRectAnimator implements ValueAnimator.AnimatorUpdateListener {
	public final OverlayView overlay;
	public final int dxFactor;
	public final int dyFactor;
	public final RectF startRect;
	/**
	 * Animated value from the previous frame; because it starts at 0, the first delta covers the
	 * whole offset so far.
	 */
	public float lastProgress;

	public CropRectAnimator(OverlayView overlay, int dxFactor, int dyFactor, RectF startRect) {
		this.overlay = overlay;
		this.dxFactor = dxFactor;
		this.dyFactor = dyFactor;
		this.startRect = startRect;
		this.lastProgress = 0;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator v) {
		// The animator must produce Float values, or this cast throws. Offsets are absolute from
		// startRect: for example, dxFactor 100 and value 0.3 give left = startRect.left + 30, so
		// errors from earlier frames never add up.
		float dx = dxFactor * (float) v.getAnimatedValue();
		float dy = dyFactor * (float) v.getAnimatedValue();
		// A new RectF is built from startRect shifted by (dx, dy) on every frame, so it always
		// keeps startRect's width and height.
		overlay.is.set(new RectF(startRect.left + dx, startRect.top + dy, startRect.right + dx, startRect.bottom + dy));
		overlay.Wt();
		// postInvalidate asks for a redraw and works from any thread.
		overlay.postInvalidate();
		OverlayViewChangeListener callback = overlay.a6t;
		// With no callback, only the overlay rectangle moves.
		if (callback != null) {
			// Per-frame delta: for example, dxFactor 100 with values 0.2 then 0.5 moves the image
			// 30 on the second frame.
			dx = dxFactor * ((float)v.getAnimatedValue() - lastProgress);
			dy = dyFactor * ((float)v.getAnimatedValue() - lastProgress);
			// 按本帧增量平移图片
			((CropViewTransformListener)callback).cropView.is.qD(dx, dy);
		}
		// Saved after the delta so that the next frame measures from this one.
		lastProgress = (float) v.getAnimatedValue();
	}

}
