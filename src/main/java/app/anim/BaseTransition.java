/*
 * Holds the timing shared by transitions, set once in the constructor: enter and exit durations
 * plus a delay. Creating the holder and running the animation are left to subclasses, and layout
 * params default to full width and content height.
 */
package app.anim;

import android.content.Context;
import android.view.ViewGroup;
import app.timing.Duration;
import app.timing.TimeUnits;
import app.lazy.MediaUtils;

public abstract class BaseTransition {

    public final long enterDuration;

    public final long exitDuration;

    public final long delay;

    public abstract void animate(ViewHolder viewHolder, ResumeCallback resumeCallback);

    public abstract ViewHolder createHolder(Context context);

    public ViewGroup.LayoutParams createLayoutParams() {
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
        return new ViewGroup.LayoutParams(-1, -2);
    }

    public long getDelay() {
        return this.delay;
    }

    public BaseTransition() {
        // Reads Duration so its class is initialized before the conversions below.
        int i = Duration.ZERO;
        TimeUnits unit = TimeUnits.SECONDS;
        this.enterDuration = MediaUtils.toDurationValue(unit);
        this.exitDuration = MediaUtils.toDurationValue(unit);
        // Enter and exit use toDurationValue for seconds; the delay is built from 3 of that unit.
        this.delay = MediaUtils.toDurationOf(3, unit);
    }
}
