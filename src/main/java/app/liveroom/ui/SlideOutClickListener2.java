/*
 * Handles a click by sliding a layout out and closing the presenter's dialog once the slide ends.
 */
package app.liveroom.ui;

import android.animation.ObjectAnimator;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class SlideOutClickListener2 implements View.OnClickListener {
    public final View button;
    public final ConstraintLayout anti;
    public final float distance;
    public final LiveUtilDialogPresenter dialogListener;

    public SlideOutClickListener2(View view, ConstraintLayout constraintLayout, float f, LiveUtilDialogPresenter liveUtilDialogPresenter) {
        this.button = view;
        this.anti = constraintLayout;
        this.distance = f;
        this.dialogListener = liveUtilDialogPresenter;
    }

        @Override
        public final void onClick(View view) {
            View button = this.button;
            // The button is disabled first so a second click cannot start another slide while this
            // one runs. ReenableClickRunnable is posted for the button 600 ms later, well after
            // the 150 ms slide.
            button.setClickable(false);
            ObjectAnimator animator = ObjectAnimator.ofFloat(this.anti, View.TRANSLATION_Y, 0.0f, this.distance).setDuration(150L);
            // The dialog closes only after the layout has moved by distance along Y.
            animator.addListener(new DismissOnAnimEndListener2(this.dialogListener));
            animator.start();
            button.postDelayed(new ReenableClickRunnable(button), 600L);
        }
}
