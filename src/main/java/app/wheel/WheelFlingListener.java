/*
 * Turns a fling on a WheelView into a FlingTask that runs every 5 ms on the view's executor, using
 * only the vertical velocity.
 */
package app.wheel;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.alnera.video.vibe.lib_commons.thirdlib.pickerview.view.WheelView;

import picker.FlingTask;

import java.util.concurrent.TimeUnit;

public final class WheelFlingListener extends GestureDetector.SimpleOnGestureListener {
    public final WheelView wheelView;

    public WheelFlingListener(WheelView wheelView) {
        this.wheelView = wheelView;
    }

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        WheelView view = this.wheelView;
        // Called before view.future is overwritten, so the handle to the previous task is still in
        // place for it.
        view.cancelFuture();
        view.future = view.executor.scheduleWithFixedDelay(new FlingTask(view, velocityY), 0L, 5L, TimeUnit.MILLISECONDS);
        // Returning true consumes the fling.
        return true;
    }
}
