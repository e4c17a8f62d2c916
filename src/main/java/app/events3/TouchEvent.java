/*
 * Wraps one Android MotionEvent reference passed in at construction.
 */
package app.events3;

import android.view.MotionEvent;

public final class TouchEvent {
    public final MotionEvent motionEvent;

    public TouchEvent(MotionEvent motionEvent2) {
        this.motionEvent = motionEvent2;
    }
}
