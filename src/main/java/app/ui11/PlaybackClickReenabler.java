/*
 * Runnable that restores clickability; StopPlaybackClick posts it 600 ms after stopping playback.
 */
package app.ui11;

import android.view.View;

public final class PlaybackClickReenabler implements Runnable {
    public final View $view;

    public PlaybackClickReenabler(View view) {
        this.$view = view;
    }

    @Override
    public final void run() {
        this.$view.setClickable(true);
    }
}
