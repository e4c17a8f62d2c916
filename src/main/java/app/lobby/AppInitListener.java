/*
 * Receives cloud config fetch events for a DatingApplication: onSuccess and onFailure both forward
 * to DatingApplication.onConfigFetched, passing true or false, while onStart only writes an info
 * log.
 */
package app.lobby;

import app.audio2.Logger;
import app.cloudconfig.api.ConfigListener;
import app.text.StringDecoder;
import com.alnera.video.vibe.DatingApplication;

public final class AppInitListener implements ConfigListener {
    /**
     * The application handed every config result; set once in the constructor.
     */
    public final DatingApplication application;

    public AppInitListener(DatingApplication application) {
        this.application = application;
    }

    @Override
    public final void onStart() {
        Logger logger = Logger.INSTANCE;
        Logger.info(StringDecoder.removeMarkers("dq-(con)fig"), StringDecoder.removeMarkers("Clo(udC)onf*ig +onS,tar-t"));
    }

    @Override
    public final void onSuccess() {
        DatingApplication.onConfigFetched(this.application, true);
    }

    @Override
    public final void onFailure() {
        DatingApplication.onConfigFetched(this.application, false);
    }
}
