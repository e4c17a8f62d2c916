/*
 * One listener class serves two animators, chosen by kind. For kind 0 the target is cast to
 * MatchFragment2; for any other kind it is cast to HorizontalMarqueeImageTextView. The target
 * passed in must therefore match the kind, or the cast throws ClassCastException.
 */
package app.live.stage;

import android.animation.ValueAnimator;
import android.widget.TextView;

import com.alnera.video.vibe.live.view.HorizontalMarqueeImageTextView;

// Kind 0 shows the animated value in the fragment's title; any other kind redraws the marquee view.
public final class MarqueeUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final Object target;
    public final int kind;

    public MarqueeUpdateListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                MatchFragment2 owner = (MatchFragment2) obj;
                // The animated value is shown through toString, so an Integer animator shows 42
                // and a Float animator shows 42.0.
                String text = valueAnimator.getAnimatedValue().toString();

                MatchFragment2 encoderFragment = owner;
                TextView textView = encoderFragment.titleText;
                if (textView == null) {
                    textView = null;
                }
                textView.setText(text);
                return;
            default:
                HorizontalMarqueeImageTextView view = (HorizontalMarqueeImageTextView) obj;
                // Only a redraw is requested here; this branch never reads the animated value.
                view.invalidate();
                return;
        }
    }
}
