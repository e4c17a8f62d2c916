/*
 * Lazily creates one shared PlayerManagerConfig, checking config both before and inside a lock on
 * PlayerManagerConfig.class. Each holder copies the config's playerEnabled flag when it is
 * constructed.
 */
package playback;

import java.util.LinkedHashMap;

public final class PlayerConfigHolder {
    public static PlayerConfigHolder instance;
    public static PlayerManagerConfig config;
    public final boolean enabled;

    public PlayerConfigHolder() {
        new LinkedHashMap<>();
        this.enabled = getConfig().playerEnabled;
    }

    public static PlayerManagerConfig getConfig() {
        if (config == null) {
            synchronized (PlayerManagerConfig.class) {
                if (config == null) {
                    PlayerManagerConfig.PlayerOptions playerOptions = new PlayerManagerConfig.PlayerOptions();
                    config = new PlayerManagerConfig(playerOptions);
                }
            }
        }
        return config;
    }
}
