/*
 * Player listener whose only effect is logging: errors and source changes are written under a
 * shared tag, while the playing, first-frame and position callbacks are empty.
 */
package app.player;

import app.audio2.Logger;

import app.core3.AppBootstrap;
import app.player2.PlayerListener;
import app.text.AppHelper;

public final class PlayerListenerImpl implements PlayerListener {
    @Override
    public final void onIsPlayingChanged(boolean isPlaying) {
    }

    @Override
    public final void onError(Exception error) {
        // The error is joined by string concatenation, so a null error logs as null instead of
        // throwing.
        Logger.INSTANCE.d(AppHelper.removeMarkers("dq-(Fla)tVi*deo+Pla,yer"), AppHelper.removeMarkers("inn(er-)onP*lay+erE,rro-r ") + error);
    }

    @Override
    public final void onRenderedFirstFrame() {
    }

    @Override
    public final void onSourceChanged(String path) {
        Logger logger = Logger.INSTANCE;
        AppBootstrap.appendConcatAndLog("inn(er-)onP*lay+erS,tat-eCh.ang/ed ", path, logger, AppHelper.removeMarkers("dq-(Fla)tVi*deo+Pla,yer"));
    }

    @Override
    public final void onPositionChanged(long position, long duration) {
    }
}
