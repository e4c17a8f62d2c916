package app.live.room;

import android.view.View;

public final class ThrottledClick implements View.OnClickListener {
    public final View view;

    public ThrottledClick(View view) {
        this.view = view;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        View view = this.view;
        // Taps on the avatar click area are dropped until the posted re-enable runs 600 ms later.
        view.setClickable(false);
        view.postDelayed(new EnableClickAfterThrottle(view), 600L);
    }
}
