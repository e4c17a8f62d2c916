/*
 * Debounced click listener whose action is an OnExchangeClickAction. Each tap disables the layout,
 * runs the action, then posts ConfirmCallbackReenableRunnable to re-enable it after 600 ms, so a
 * second tap within that window does not run the action again.
 */
package app.profile;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import kotlin.jvm.functions.Function0;

public final class ConfirmCallbackClickListener implements View.OnClickListener {
    public final Function0 $action;
    public final View $this_setDebouncedClick;

    public ConfirmCallbackClickListener(ConstraintLayout constraintLayout, OnExchangeClickAction onExchangeClickAction) {
        this.$this_setDebouncedClick = constraintLayout;
        this.$action = onExchangeClickAction;
    }

    @Override
    public final void onClick(View view) {
        View view2 = this.$this_setDebouncedClick;
        view2.setClickable(false);
        this.$action.invoke();
        view2.postDelayed(new ConfirmCallbackReenableRunnable(view2), 600L);
    }
}
