package playback;

import android.content.Context;

public final class VideoPlayerFactory extends xyz.doikki.videoplayer.player.PlayerFactory {
    @Override
    public final xyz.doikki.videoplayer.player.AbstractPlayer createPlayer(Context context) {
        // Gives the player the application context rather than the caller's context: the
        // AndroidMediaPlayer constructor keeps context.getApplicationContext().
        xyz.doikki.videoplayer.player.AndroidMediaPlayer player = new xyz.doikki.videoplayer.player.AndroidMediaPlayer(context);
        return player;
    }
}
