package app.events3;

import com.alnera.video.vibe.lib_commons.model.live.GameInfo;

/**
 * Wraps a GameInfo. There is no equals override, so comparison is by identity.
 */
public final class GameInfoHolder {
    public final GameInfo gameInfo;

    public GameInfoHolder(GameInfo gameInfo2) {
        this.gameInfo = gameInfo2;
    }
}
