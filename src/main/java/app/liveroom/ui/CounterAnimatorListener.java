/*
 * Plays a reward counter as a chain of runs of one AnimatorSet, taking integers off the end of a
 * shared list. Each start shows the last value as "+n" on the EarnTaskPanel's reward text and
 * removes it. Each end either shows the next last value and restarts the animator, or hides the
 * text view once the list is empty. The list is mutated in place, so it must support removal.
 */
package app.liveroom.ui;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import app.ui.util.ViewUtils;

public final class CounterAnimatorListener implements Animator.AnimatorListener {
    public final List<Integer> values;
    public final EarnTaskPanel counterView;
    public final AnimatorSet animator;

    public CounterAnimatorListener(List values, EarnTaskPanel counterView, AnimatorSet animator) {
        this.values = values;
        this.counterView = counterView;
        this.animator = animator;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (!this.values.isEmpty()) {
            TextView textView = this.counterView.rewardTextView;
            if (textView == null) {
                textView = null;
            }
            textView.setText("+" + ((Number) CollectionsKt.last(this.values)).intValue());
            // Example with values [5, 10]: the first start shows +10 and leaves [5]. This end
            // shows +5 and restarts, the next start removes 5, and the final end finds the list
            // empty and hides the view.
            this.animator.start();
            return;
        }
        TextView textView2 = this.counterView.rewardTextView;
        if (textView2 == null) {
            textView2 = null;
        }
        ViewUtils.hide(textView2);
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

    @Override
    public void onAnimationStart(Animator animation) {
        if (!this.values.isEmpty()) {
            TextView textView = this.counterView.rewardTextView;
            if (textView == null) {
                textView = null;
            }
            textView.setText("+" + ((Number) CollectionsKt.last(this.values)).intValue());
            // Removing only at start means each value is consumed once per run, even though
            // onAnimationEnd also shows it.
            CollectionsKt.removeLast(this.values);
        }
    }
}
