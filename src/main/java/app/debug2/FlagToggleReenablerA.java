/*
 * Posted 600 ms after a FlagToggleListenerA click to make the row clickable again.
 */
package app.debug2;

import android.view.View;

/**
 * Runnable：重新启用View的点击事件。
 */
public final class FlagToggleReenablerA implements Runnable {
    public final View view;

    public FlagToggleReenablerA(View view) {
        this.view = view;
    }

    @Override
    public final void run() {
        view.setClickable(true);
    }
}
