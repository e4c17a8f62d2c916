/*
 * Abstract factory that builds a player of type P for a given Context.
 */
package playback;

import android.content.Context;

public abstract class PlayerFactory<P extends xyz.doikki.videoplayer.player.AbstractPlayer> {
    public abstract P createPlayer(Context context);
}
