/*
 * Click listener that disables its target view and posts a TaggedValue with code 4143 on the event
 * bus. It re-enables clicks 600 ms later through ReenableClickRunnable posted on the same view.
 */
package app.liveroom.ui;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.eventbus.EventBus;
import app.model3.TaggedValue;

public final class ThrottledClickListener implements View.OnClickListener {
    public final View target;

    public ThrottledClickListener(ConstraintLayout target) {
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        // Blocks repeated taps until the delayed re-enable runs.
        target.setClickable(false);
        EventBus.post(new TaggedValue(4143, null));
        // For example, a second tap 200 ms after the first arrives while the view is still not
        // clickable, so it posts nothing.
        target.postDelayed(new ReenableClickRunnable(target), 600L);
    }
}
