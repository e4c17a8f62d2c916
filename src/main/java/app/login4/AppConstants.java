/*
 * Holds one shared CountdownTimer, built once in the static initializer with secondsLeft set to
 * 180. That is the same value reset() restores.
 */
package app.login4;

import app.text.AppHelper;

/**
 * App-level constants.
 */
public final class AppConstants {

    /**
     * Countdown controller, starting at 180 seconds.
     */
    public static final CountdownTimer config;

    static {
        CountdownTimer timer = new CountdownTimer();
        AppHelper.removeMarkers("");
        AppHelper.removeMarkers("");
        AppHelper.removeMarkers("");
        AppHelper.removeMarkers("");
        AppHelper.removeMarkers("");
        timer.secondsLeft = 180;
        config = timer;
    }
}
