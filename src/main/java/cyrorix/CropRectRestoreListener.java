/*
 * When the animation ends, copies the overlay's is rectangle into the crop view reached through
 * the overlay's a6t callback, which must be a CropViewTransformListener; the start, cancel and
 * repeat callbacks are empty.
 */
package cyrorix;

import android.animation.Animator;
import android.graphics.RectF;

import com.yalantis.ucrop.view.OverlayView;

import com.yalantis.ucrop.callback.OverlayViewChangeListener;

/**
 * 裁剪框动画结束后，把裁剪框设置给裁剪视图
 */
public final class CropRectRestoreListener implements Animator.AnimatorListener {
	public final OverlayView overlay;

	public CropRectRestoreListener(OverlayView overlay) {
		this.overlay = overlay;
	}

	@Override
	public void onAnimationStart(Animator animation) {
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		OverlayViewChangeListener callback = overlay.a6t;
		// With no callback registered there is no crop view to update, so the end event is
		// ignored.
		if (callback != null) {
			RectF cropRect = overlay.is;
			((CropViewTransformListener)callback).cropView.is.setCropRect(cropRect);
		}
	}

	@Override
	public void onAnimationCancel(Animator animation) {
	}

	@Override
	public void onAnimationRepeat(Animator animation) {
	}

}
