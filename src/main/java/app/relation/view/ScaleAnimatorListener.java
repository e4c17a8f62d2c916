/*
 * Update listener that turns the animator's value into a scale for the fragment's count text,
 * pivoted at its top-left corner. The value falls into one of three ranges, grow, hold at full
 * size or shrink, and each view access goes through the getter again and is skipped when that
 * returns null.
 */
package app.relation.view;

import android.animation.ValueAnimator;
import android.view.View;

/* Scales the count text in during the first 1000 units, holds it, then scales it out before 12000. */
public final class ScaleAnimatorListener implements android.animation.ValueAnimator.AnimatorUpdateListener {
    public final AnchorVideoCallFragment owner;

    public ScaleAnimatorListener(AnchorVideoCallFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator it) {
        // Assumes the animator produces Float values; any other value type throws
        // ClassCastException.
        float value = ((Float) it.getAnimatedValue()).floatValue();
        View countText;
        // Example: a value of 250 gives scale 0.25 on both axes; at 1000 the text reaches full
        // size.
        if (value <= 1000.0f) {
            countText = this.owner.getCountText();
            if (countText != null) {
                countText.setPivotX(0.0f);
            }
            countText = this.owner.getCountText();
            if (countText != null) {
                countText.setPivotY(0.0f);
            }
            countText = this.owner.getCountText();
            if (countText != null) {
                countText.setScaleX(value / 1000);
            }
            countText = this.owner.getCountText();
            if (countText != null) {
                countText.setScaleY(value / 1000);
            }
        } else if (value <= 12000.0f - 1000) {
            countText = this.owner.getCountText();
            if (countText != null) {
                countText.setScaleX(1.0f);
            }
            countText = this.owner.getCountText();
            if (countText != null) {
                countText.setScaleY(1.0f);
            }
        } else {
            countText = this.owner.getCountText();
            if (countText != null) {
                countText.setPivotX(0.0f);
            }
            countText = this.owner.getCountText();
            if (countText != null) {
                countText.setPivotY(0.0f);
            }
            countText = this.owner.getCountText();
            if (countText != null) {
                countText.setScaleX((12000.0f - value) / 1000);
            }
            countText = this.owner.getCountText();
            if (countText != null) {
                countText.setScaleY((12000.0f - value) / 1000);
            }
        }
    }
}
