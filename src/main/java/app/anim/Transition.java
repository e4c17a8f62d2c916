/*
 * Contract for view transitions that return configured ViewPropertyAnimators for a view's entry
 * and exit; Defaults.FADE is a shared fade instance.
 */
package app.anim;

import android.view.View;
import android.view.ViewPropertyAnimator;

public interface Transition {
    ViewPropertyAnimator enter(long duration, View view);

    ViewPropertyAnimator exit(long duration, View view);

    public static final class Defaults {

        public static final FadeAnimation FADE = new FadeAnimation();
    }
}
