/*
 * Debounced click listener: each tap turns off clickability on the stored layout, runs the
 * supplied action synchronously, then posts CallbackReenableRunnable to turn it back on 600 ms
 * later, so repeated taps in that window are ignored.
 */
package app.profile;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import kotlin.jvm.functions.Function0;

public final class CallbackClickListener implements View.OnClickListener {
    public final Function0 $action;
    public final View $this_setDebouncedClick;

    public CallbackClickListener(ConstraintLayout constraintLayout, Function0 giftPanelView) {
        this.$this_setDebouncedClick = constraintLayout;
        this.$action = giftPanelView;
    }

    @Override
    public final void onClick(View view) {
        View view2 = this.$this_setDebouncedClick;
        view2.setClickable(false);
        this.$action.invoke();
        view2.postDelayed(new CallbackReenableRunnable(view2), 600L);
    }
}
