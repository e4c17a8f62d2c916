package app.loader;

import app.text.AppHelper;

import com.alnera.lib.game.model.GameConfig;
import com.alnera.lib.game.model.GameViewConfig;
import com.alnera.lib.game.model.UserInfo;

public final class GameLaunchParams {
    public DataRecord engine;
    /** The game page address, or the local path of its files (GameViewHolder loads it as the web game's URL). */
    public String url;
    public GameConfig gameConfig;
    public UserInfo user;
    public GameViewConfig viewConfig;

    /**
     * String fields start from removeMarkers output rather than null. The config and user objects
     * stay null until set.
     */
    public static final class Builder {
        public String name = AppHelper.removeMarkers("");
        public GameConfig gameConfig;
        public String engineName = AppHelper.removeMarkers("");
        public UserInfo user;
        public String userName = AppHelper.removeMarkers("");
        public GameViewConfig viewConfig;
    }
}
