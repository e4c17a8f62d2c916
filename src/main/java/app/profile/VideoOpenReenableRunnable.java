/*
 * Posted by VideoOpenClickListener 600 ms after a tap to make the text view clickable again.
 */
package app.profile;

import android.view.View;

public final class VideoOpenReenableRunnable implements Runnable {
    public final View $this_setDebouncedClickListener;

    public VideoOpenReenableRunnable(View view) {
        this.$this_setDebouncedClickListener = view;
    }

    @Override
    public final void run() {
        this.$this_setDebouncedClickListener.setClickable(true);
    }
}
