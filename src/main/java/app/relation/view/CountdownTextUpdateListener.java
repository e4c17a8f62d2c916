package app.relation.view;

import android.animation.ValueAnimator;
import android.widget.TextView;

/**
 * Update listener of the pay page's countdown (CountdownAnimationCoroutine; it stands for the
 * R8-merged app lambda com.airbnb.lottie.ahz kind 2 that captured the fragment). The animator
 * counts whole seconds from the remaining video time down to 0, and its end listener
 * (TipTextAnimationListener) replaces the text of titleText2 with the tip; until then each
 * step shows the seconds left in the same view.
 */
public final class CountdownTextUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final CallPayFragment holder;

    public CountdownTextUpdateListener(CallPayFragment holder) {
        this.holder = holder;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        TextView textView = holder.titleText2;
        if (textView != null) {
            textView.setText(String.valueOf(animation.getAnimatedValue()));
        }
    }
}
