/*
 * Wraps a Size and records its long and short sides, so sizes compare regardless of orientation;
 * new SmartSize(1080, 1920) and new SmartSize(1920, 1080) both get longSide 1920 and shortSide
 * 1080.
 */
package camera;

import android.util.Size;

import app.format.TaskFailureLogger;

import app.text.AppHelper;

public final class SmartSize {
    public final int longSide;
    public final Size size;
    public final int shortSide;

    public SmartSize(int i, int i2) {
        this.size = new Size(i, i2);
        this.longSide = Math.max(this.size.getWidth(), this.size.getHeight());
        this.shortSide = Math.min(this.size.getWidth(), this.size.getHeight());
    }

    @Override
    public final String toString() {
        // Prints the long side first, then the short side, whatever order width and height were
        // given in.
        return TaskFailureLogger.appendAndBuild(new StringBuilder().append(AppHelper.removeMarkers("Sma(rtS)ize*(")).append(this.longSide).append('x'), this.shortSide, ')');
    }
}
