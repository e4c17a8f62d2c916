/*
 * Stops a PlayerScreen's playback when clicked. It disables the stored text view and posts
 * PlaybackClickReenabler to restore it after 600 ms, so taps in that window are ignored.
 */
package app.ui11;

import Z9e.Z0eT9R.f_m8r.fY04eZKU.W317iVja.player.PlayerScreen;

import android.view.View;
import android.widget.TextView;

public final class StopPlaybackClick implements View.OnClickListener {
    public final View view;
    public final PlayerScreen player;

    public StopPlaybackClick(TextView view2, PlayerScreen playerScreen) {
        this.view = view2;
        this.player = playerScreen;
    }

    @Override
    public final void onClick(View view2) {
        this.view.setClickable(false);
        // stopPlayback is static and receives the screen as its argument.
        PlayerScreen.stopPlayback(this.player);
        this.view.postDelayed(new PlaybackClickReenabler(this.view), 600);
    }
}
