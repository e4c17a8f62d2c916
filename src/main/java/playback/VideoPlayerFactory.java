package playback;

import android.content.Context;

public final class VideoPlayerFactory extends PlayerFactory {
    @Override
    public final xyz.doikki.videoplayer.player.iZ createPlayer(Context context) {
        xyz.doikki.videoplayer.player.ox player = new xyz.doikki.videoplayer.player.ox();
        // Gives the player the application context rather than the caller's context.
        player.Kw = context.getApplicationContext();
        return player;
    }
}
