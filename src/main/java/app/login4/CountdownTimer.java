/*
 * Mutable countdown state: seconds remaining, a tick callback and the running java.util.Timer.
 * reset() puts the count back to 180 and cancels the timer.
 */
package app.login4;

import app.text.AppHelper;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;

import java.util.Timer;

/**
 * Countdown timer configuration class.
 */
public final class CountdownTimer {

    public int secondsLeft;
    public Function1<? super Integer, Unit> onTick;
    public Timer timer;

    public final void reset() {
        AppHelper.removeMarkers("");
        AppHelper.removeMarkers("");
        AppHelper.removeMarkers("");
        AppHelper.removeMarkers("");
        AppHelper.removeMarkers("");
        secondsLeft = 180;
        // A cancelled java.util.Timer cannot be scheduled again, so it is dropped and a later
        // start must create a new one.
        if (timer != null) {
            timer.cancel();
        }
        timer = null;
    }
}
