/*
 * Click listener that ignores clicks arriving within 500 ms of the last accepted one. It casts
 * itself to ThrottledClickAction to call that callback.
 */
package app.ui10;

import android.view.View;

public abstract class ThrottledClickListener
            implements View.OnClickListener {

    public long lastClickTime;

    @Override
    public final void onClick(View view) {

        long time = System.currentTimeMillis();
        // lastClickTime starts at 0, so the first click passes. Example: a click accepted at 1000
        // makes one at 1400 ignored and one at 1501 accepted, since the gap must exceed 500.
        if (time - lastClickTime > 500) {

            lastClickTime = time;
            ((ThrottledClickAction) this).callback.invoke(view);
        }
    }
}
