/*
 * Copies the touch position, progress and swipe edge out of a platform BackEvent into public final
 * fields, reading each value through the shared BackEventReader, and prints them inside braces in
 * a fixed order.
 */
package app.ui.window;

import android.window.BackEvent;

import app.format.TaskFailureLogger;

public final class BackEventData {
    public final float progress;
    public final int swipeEdge;
    public final float touchX;
    public final float touchY;

    /**
     * All four values are read once here, so the object keeps what the event held at construction.
     */
    public BackEventData(BackEvent backEventCompat) {
        BackEventReader backEventReader = BackEventReader.INSTANCE;
        this.touchX = backEventReader.getTouchX(backEventCompat);
        this.touchY = backEventReader.getTouchY(backEventCompat);
        this.progress = backEventReader.getProgress(backEventCompat);
        this.swipeEdge = backEventReader.getSwipeEdge(backEventCompat);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("BackEventCompat{touchX=");
        sb.append(this.touchX);
        sb.append(", touchY=");
        sb.append(this.touchY);
        sb.append(", progress=");
        sb.append(this.progress);
        sb.append(", swipeEdge=");
        // The swipe edge and the closing brace go through TaskFailureLogger.appendIntAndChar, and
        // its result is returned as the whole string.
        return TaskFailureLogger.appendIntAndChar(sb, this.swipeEdge, '}');
    }
}
