/*
 * Makes a view clickable again when run. DebouncedClickListener posts it 600 ms after a click has
 * disabled the view.
 */
package app.ui.banner;

import android.view.View;

public final class ClickReenableTask implements Runnable {
    public final View $this_setDebouncedClickListener;

    public ClickReenableTask(View view) {
        this.$this_setDebouncedClickListener = view;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.$this_setDebouncedClickListener.setClickable(true);
    }
}
