/*
 * Per-frame update listener shared by two kinds of view, chosen by the type code given at
 * construction. Type 0 only redraws a marquee view. Any other value stores the animated value in a
 * capture button and redraws it.
 */
package app.live.ui2;

import android.animation.ValueAnimator;
import android.view.View;

import com.alnera.lib.images.wrapper.ViewWrapper;
import com.alnera.video.vibe.live.view.InfiniteHorizontalMarqueeRichTextView;
import com.luck.picture.lib.camera.view.CaptureButton;

public final class AnimatorUpdateDispatcher implements ValueAnimator.AnimatorUpdateListener {
    /**
     * 0 selects the marquee branch and every other value selects the button branch, so target must
     * be of the matching class or the cast fails on the first frame.
     */
    public final int type;
    public final ViewWrapper target;

    public AnimatorUpdateDispatcher(ViewWrapper target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator it) {
        switch (this.type) {
            case 0:
                View marqueeView = (InfiniteHorizontalMarqueeRichTextView) this.target;
                int defaultValue = InfiniteHorizontalMarqueeRichTextView.DEFAULT_ZERO;
                marqueeView.invalidate();
                return;
            default:
                CaptureButton button = (CaptureButton) (View) this.target;
                int buttonValue = CaptureButton.aOW;
                // Requires a float-valued animator. The value is stored in asZ before invalidate
                // requests the redraw.
                button.asZ = (Float) it.getAnimatedValue();
                button.invalidate();
                return;
        }
    }
}
