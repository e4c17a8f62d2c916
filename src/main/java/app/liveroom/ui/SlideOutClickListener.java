/*
 * Handles a click by animating the layout's translationY from 0 to offsetY over 150 ms, with
 * DismissOnAnimEndListener closing the panel's rank dialog when the animation ends. The clicked
 * view is made unclickable first, and ReenableClickRunnable is posted on it 600 ms later.
 */
package app.liveroom.ui;

import android.animation.ObjectAnimator;
import android.util.Property;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class SlideOutClickListener implements View.OnClickListener {
   public final View view;
   public final ConstraintLayout layout;
   public final float offsetY;
   public final ConsumeRankPanel panel;

   public SlideOutClickListener(View view, ConstraintLayout layout, float offsetY, ConsumeRankPanel panel) {
      this.view = view;
      this.layout = layout;
      this.offsetY = offsetY;
      this.panel = panel;
   }

   @Override
   public final void onClick(View clicked) {
      View view = this.view;
      // Disabling the view first keeps taps during the slide from starting another animation and
      // dismissal.
      view.setClickable(false);
      Property<View, Float> property = View.TRANSLATION_Y;
      float[] values = {0.0F, this.offsetY};
      ObjectAnimator animator = ObjectAnimator.ofFloat(this.layout, property, values).setDuration(150L);
      animator.addListener(new DismissOnAnimEndListener(this.panel));
      animator.start();
      // The delay of 600 ms is longer than the 150 ms animation, so the animation has ended by the
      // time the runnable runs.
      view.postDelayed(new ReenableClickRunnable(view), 600L);
   }
}
