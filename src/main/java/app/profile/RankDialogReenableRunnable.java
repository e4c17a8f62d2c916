/*
 * Posted by RankDialogClickListener 600 ms after a tap to make the clicked dialog view clickable
 * again.
 */
package app.profile;

import android.view.View;

public final class RankDialogReenableRunnable implements Runnable {
    public final View $this_setDebouncedClickListener;

    public RankDialogReenableRunnable(View view) {
        this.$this_setDebouncedClickListener = view;
    }

    @Override
    public final void run() {
        this.$this_setDebouncedClickListener.setClickable(true);
    }
}
