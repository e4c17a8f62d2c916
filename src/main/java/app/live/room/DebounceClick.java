/*
 * Locks a view for 600 ms on each click and posts EnableClickTask to unlock it. It performs no
 * other action.
 */
package app.live.room;

import android.view.View;

public final class DebounceClick implements View.OnClickListener {
    public final View view;

    public DebounceClick(View view) {
        this.view = view;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        View view = this.view;
        view.setClickable(false);
        view.postDelayed(new EnableClickTask(view), 600L);
    }
}
