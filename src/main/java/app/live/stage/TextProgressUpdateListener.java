/*
 * Update listener shared by two animators, selected by kind. Kind 0 treats the target as
 * MatchFragment2 and writes the animated value's toString into tipText. Other kinds treat the
 * target as a ProgressBar and need an Integer animated value, or the cast fails.
 */
package app.live.stage;

import android.animation.ValueAnimator;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.upload3.LaunchHelper;
import app.report2.ReportConfig;

// Kind 0 shows the animated value in the fragment's tip text; any other kind sets a bar's secondary progress.
public final class TextProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final Object target;
    public final int kind;

    public TextProgressUpdateListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                MatchFragment2 marqueeFragment = (MatchFragment2) obj;
                // toString means an Integer animator shows 7 and a Float animator shows 7.0.
                String text = valueAnimator.getAnimatedValue().toString();

                TextView textView = marqueeFragment.tipText;
                if (textView == null) {
                    textView = null;
                }
                textView.setText(text);
                return;
            default:
                ProgressBar progressBar  = (ProgressBar) obj;
                ReportConfig bar2 = LaunchHelper.INSTANCE.getDefaultConfig();

                int progress  = ((Integer) valueAnimator.getAnimatedValue()).intValue();

                // Secondary progress is set directly, and ProgressBar itself clamps values outside
                // its min..max range.
                progressBar.setSecondaryProgress(progress);
                return;
        }
    }
}
