/*
 * Player settings built from PlayerOptions. Both flags are set to true, and each instance gets its
 * own VideoPlayerFactory and DefaultRenderView. The options object is not read.
 */
package playback;

import render.DefaultRenderView;

public final class PlayerManagerConfig {
    public final boolean playerEnabled;
    public final boolean fallbackEnabled;
    public final VideoPlayerFactory playerFactory;
    public final DefaultRenderView renderView;

    public PlayerManagerConfig(PlayerOptions playerOptions) {
        this.playerEnabled = true;
        this.fallbackEnabled = true;
        this.playerFactory = new VideoPlayerFactory();
        this.renderView = new DefaultRenderView();
    }

    public static final class PlayerOptions {
    }
}
