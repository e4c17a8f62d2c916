package app.ui11;

import Z9e.Z0eT9R.f_m8r.fY04eZKU.W317iVja.player.PlayerScreen;

import android.view.View;
import android.widget.ImageView;

import xyz.doikki.videoplayer.player.BaseVideoView;
import xyz.doikki.videoplayer.player.VideoView;

/** Restarts playback when it has ended, otherwise shows the controls and reapplies the pending state. */
public final class PlayerToggleClick implements View.OnClickListener {
    public final View view;
    public final PlayerScreen player;

    public PlayerToggleClick(ImageView view2, PlayerScreen playerScreen) {
        this.view = view2;
        this.player = playerScreen;
    }

    @Override
    public final void onClick(View view2) {
        this.view.setClickable(false);
        ImageView playIcon = this.player.placeholderView;
        VideoView videoView = null;
        if (playIcon == null) {
            playIcon = null;
        }
        // The play icon is set to GONE on every tap, before either branch runs.
        playIcon.setVisibility(View.GONE);
        BaseVideoView baseVideoView = this.player.videoView;
        if (baseVideoView == null) {
            baseVideoView = null;
        }
        // Per the class doc, state 5 is the ended case. In that case playback restarts from the
        // beginning (replay(true) zeroes the position before preparing again).
        if (baseVideoView.getCurrentPlayState() == 5) {
            VideoView currentVideoView = this.player.videoView;
            if (currentVideoView != null) {
                videoView = currentVideoView;
            }
            videoView.replay(true);
        } else {
            View controlsView = this.player.toggleView;
            if (controlsView == null) {
                controlsView = null;
            }
            // The controls are made VISIBLE before the pending state is reapplied.
            controlsView.setVisibility(View.VISIBLE);
            this.player.startPlayback(this.player.currentUrl);
        }
        // Clickability was turned off at the start of the tap and comes back 600 ms later.
        this.view.postDelayed(new PlayerClickReenabler(this.view), 600);
    }
}
