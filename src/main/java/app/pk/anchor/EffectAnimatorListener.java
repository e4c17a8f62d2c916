/*
 * Swaps result icons on the owning PkResultHolder around an animation: the left icon is made
 * invisible when the animation starts and the right icon is shown when it ends. Cancel and repeat
 * do nothing here. Android still calls onAnimationEnd after a cancel, so the right icon appears
 * then too.
 */
package app.pk.anchor;

import android.animation.Animator;
import android.widget.ImageView;

import app.ui.util.ViewUtils;

public final class EffectAnimatorListener implements Animator.AnimatorListener {
    public final PkResultHolder owner;

    public EffectAnimatorListener(PkResultHolder owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        ImageView rightResultIcon = owner.rightResultIcon;
        if (rightResultIcon == null) {
            rightResultIcon = null;
        }
        ViewUtils.show(rightResultIcon);
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        ImageView imageView = this.owner.leftResultIcon;
        if (imageView == null) {
            imageView = null;
        }
        ViewUtils.makeInvisible(imageView);
    }
}
