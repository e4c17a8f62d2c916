/*
 * Runnable that sets the game view's background from an alpha value given at construction. It
 * either restores the configured colour or uses black at that alpha.
 */
package app.game3;

import android.graphics.Color;

import com.alnera.lib.game.engine.web.H5GameView;
import com.alnera.lib.game.model.GameViewConfig;

public final class BackgroundAlphaTask implements java.lang.Runnable {

    public BackgroundAlphaTask(final int alpha, final GameViewHolder owner) {
        this.alpha = alpha;
        this.owner = owner;
    }

    @Override
    public final void run() {
        GameViewHolder gameViewHolder = this.owner;
        H5GameView h5GameView = gameViewHolder.gameView;
        int alpha = this.alpha;
        // -1 restores the configured background colour
        if (alpha == -1) {
            GameViewConfig backgroundColor = gameViewHolder.gameConfig.viewConfig;
            // With no view config the background falls back to 0, which is fully transparent.
            h5GameView.setBackgroundColor(backgroundColor != null ? backgroundColor.getBackgroundColor() : 0);
        } else {
            // Alpha is expected in 0..255; for 128 this gives argb(128,0,0,0), which is
            // 0x80000000, half-transparent black.
            h5GameView.setBackgroundColor(Color.argb(alpha, 0, 0, 0));
        }
    }

    public final int alpha;

    public final GameViewHolder owner;
}
