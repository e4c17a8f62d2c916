/*
 * Disables the clicked view and animates the card's translationY from 0 to slideDistance over 150
 * ms, with FetchResult listening to the animator.
 */
package com.alnera.video.vibe.internal.dialog;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.view.View;

import androidx.cardview.widget.CardView;

/** Slides the card down and lets the animator listener close the dialog. */
public final class SlideOutClickListener implements View.OnClickListener {
    public final CardView $cardView;
    public final View $clickedView;
    public final Dialog $dialog;
    public final float slideDistance;

    public SlideOutClickListener(View $clickedView, CardView $cardView, float $slideDistance, Dialog $dialog) {
        this.$clickedView = $clickedView;
        this.$cardView = $cardView;
        this.slideDistance = $slideDistance;
        this.$dialog = $dialog;
    }

    @Override
    public final void onClick(View view) {
        // The 600 ms lockout outlasts the 150 ms animation, so a second tap cannot start another
        // slide while the first one runs.
        this.$clickedView.setClickable(false);
        ObjectAnimator ani = ObjectAnimator.ofFloat(this.$cardView, View.TRANSLATION_Y, new float[]{0.0f, this.slideDistance}).setDuration(150);
        ani.addListener(new FetchResult(this.$dialog));
        ani.start();
        // The view becomes clickable again after 600 ms.
        this.$clickedView.postDelayed(new SlideOutReenableRunnable(this.$clickedView), 600);
    }
}
