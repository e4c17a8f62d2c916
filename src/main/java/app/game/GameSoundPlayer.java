/*
 * Plays a game sound effect from a local file through RtcManager, and holds the Job of the latest
 * URL-based sound load.
 */
package app.game;

import app.audio2.Logger;
import kotlinx.coroutines.Job;
import app.logging.LogFormatter;
import app.rtc2.RtcManager;
import app.text.AppHelper;

import android.text.TextUtils;

public final class GameSoundPlayer {
    public static Job soundJob;

    public static void playSoundEffect(int times, String expectedPath) {
        try {
            // An empty path is skipped, and any exception from playback is logged rather than
            // thrown.
            if (!TextUtils.isEmpty(expectedPath)) {
                RtcManager.INSTANCE.playEffect(6668889, expectedPath, times, 1.0d, 0.0d, 50.0d, false, 0);
            }
        } catch (Exception e) {
            LogFormatter.logError("pla(yGa)meS*oun+dAu,dio- er.ror/=", new StringBuilder(), e, Logger.INSTANCE, AppHelper.removeMarkers("Soc(ial)Gam*eHe+lpe,r"));
        }
    }
}
