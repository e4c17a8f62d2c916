/*
 * Plain holder for two ObjectAnimator references, both mutable and null until assigned.
 */
package app.live.tabs;

import android.animation.ObjectAnimator;

public final class AnimatorHolder {
    public ObjectAnimator hideAnimator;
    public ObjectAnimator showAnimator;
}
