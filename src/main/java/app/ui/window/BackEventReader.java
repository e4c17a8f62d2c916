/*
 * A stateless singleton that builds platform BackEvent objects and reads their four values with
 * plain getter calls, so callers such as BackEventData never touch the event's accessors directly.
 */
package app.ui.window;

import android.window.BackEvent;

public final class BackEventReader {

    public static final BackEventReader INSTANCE = new BackEventReader();

    /**
     * The arguments go to the BackEvent constructor in order: touch x, touch y, progress, then
     * swipe edge.
     */
    public final BackEvent create(float f, float f2, float f3, int i) {
        return new BackEvent(f, f2, f3, i);
    }

    public final float getProgress(BackEvent backEventCompat) {
        return backEventCompat.getProgress();
    }

    public final int getSwipeEdge(BackEvent backEventCompat) {
        return backEventCompat.getSwipeEdge();
    }

    public final float getTouchX(BackEvent backEventCompat) {
        return backEventCompat.getTouchX();
    }

    public final float getTouchY(BackEvent backEventCompat) {
        return backEventCompat.getTouchY();
    }
}
