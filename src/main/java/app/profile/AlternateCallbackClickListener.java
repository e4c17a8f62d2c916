/*
 * Debounces taps on a layout: each click turns off its clickability, runs the stored action once,
 * and posts AlternateCallbackReenableRunnable to make it clickable again 600 ms later.
 */
package app.profile;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import kotlin.jvm.functions.Function0;

public final class AlternateCallbackClickListener implements View.OnClickListener {
    public final Function0 $action;
    public final View $this_setDebouncedClick;

    public AlternateCallbackClickListener(ConstraintLayout constraintLayout, RefreshReference refreshReference) {
        this.$this_setDebouncedClick = constraintLayout;
        this.$action = refreshReference;
    }

    @Override
    public final void onClick(View view) {
        View view2 = this.$this_setDebouncedClick;
        // Disabling before invoke means a second tap during the action or the delay is ignored.
        view2.setClickable(false);
        this.$action.invoke();
        view2.postDelayed(new AlternateCallbackReenableRunnable(view2), 600L);
    }
}
