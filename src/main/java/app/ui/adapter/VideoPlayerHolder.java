/*
 * Groups a StyledPlayerView, a RecoVideoEntity, a PlayerListener and a list position in final
 * fields set once by the constructor; the class has no behaviour of its own.
 */
package app.ui.adapter;

import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.alnera.video.vibe.lib_commons.model.video.RecoVideoEntity;

import app.player2.PlayerListener;

public final class VideoPlayerHolder {
    public final StyledPlayerView playerView;
    public final RecoVideoEntity video;
    public final PlayerListener listener;
    public final int position;

    public VideoPlayerHolder(StyledPlayerView playerView, RecoVideoEntity video, PlayerListener listener, int position) {
        this.playerView = playerView;
        this.video = video;
        this.listener = listener;
        this.position = position;
    }
}
