/*
 * Posted by PictureSelectClickListener 600 ms after a tap to make the avatar dialog option
 * clickable again.
 */
package app.profile;

import android.view.View;

public final class PictureSelectReenableRunnable implements Runnable {
    public final View $this_setDebouncedClickListener;

    public PictureSelectReenableRunnable(View view) {
        this.$this_setDebouncedClickListener = view;
    }

    @Override
    public final void run() {
        this.$this_setDebouncedClickListener.setClickable(true);
    }
}
