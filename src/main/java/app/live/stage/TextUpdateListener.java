/*
 * On each animation frame, shows the animator's current value in the owning MatchFragment's hint
 * text. The value is converted with toString, so any animated type can be shown.
 */
package app.live.stage;

import android.animation.ValueAnimator;
import android.widget.TextView;

public final class TextUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final MatchFragment owner;

    public TextUpdateListener(MatchFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        int initialValue = MatchFragment.INITIAL_VALUE;
        MatchFragment fragment = this.owner;
        CharSequence value = animator.getAnimatedValue().toString();
        TextView hintText = fragment.hintText;
        if (hintText == null) {
            hintText = null;
        }
        hintText.setText(value);
    }
}
