/*
 * Shared update listener that copies a ValueAnimator's current Float value into one of two view
 * types and redraws the view. Type 0 writes ShineTextView.translateX, and any other type writes
 * CaptureButton.anr.
 */
package app.ui7;

import android.animation.ValueAnimator;
import android.view.View;

import com.alnera.video.vibe.lib_commons.widget.ShineTextView;
import com.luck.picture.lib.camera.view.CaptureButton;

public final class ViewAnimatorUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final View target;
    public final int type;

    public ViewAnimatorUpdater(View view, int i) {
        this.type = i;
        this.target = view;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        int i = this.type;
        View view = this.target;
        switch (i) {
            case 0:
                // The target must be a ShineTextView and the animator must produce Float values;
                // otherwise these casts throw ClassCastException.
                ShineTextView shineTextView = (ShineTextView) view;
                int i2 = ShineTextView.initialOffset;
                Float f = (Float) valueAnimator.getAnimatedValue();
                shineTextView.translateX = f;
                // invalidate schedules a redraw, so the new offset appears on the next frame.
                shineTextView.invalidate();
                return;
            default:
                // Every type other than 0 reaches this branch, so for those types the target must
                // be a CaptureButton.
                CaptureButton captureButton = (CaptureButton) view;
                int i3 = CaptureButton.aOW;
                Float f2 = (Float) valueAnimator.getAnimatedValue();
                captureButton.anr = f2;
                captureButton.invalidate();
                return;
        }
    }
}
