/*
 * A timer step that animates a fling on a WheelView. Each run moves the wheel by a hundredth of
 * the current velocity, reduces the speed by 20 and posts message 1000 to redraw.
 * Integer.MAX_VALUE in velocity marks the first run. Once the speed is at most 20, the task
 * cancels itself and posts message 2000, which WheelHandler turns into a smooth scroll.
 */
package picker;

import com.alnera.video.vibe.lib_commons.thirdlib.pickerview.view.WheelView;

import java.util.TimerTask;

public final class FlingTask extends TimerTask {
    public float velocity;
    public final float initialVelocity;
    public final WheelView wheelView;


    public FlingTask(WheelView pWheelView, float velocityY) {
        wheelView = pWheelView;
        initialVelocity = velocityY;
        velocity = Integer.MAX_VALUE;
    }
    @Override
    public final void run() {
        // First run: take the initial velocity, capped at +/-2000
        if (velocity == Integer.MAX_VALUE) {
            float f = initialVelocity;
            if (Math.abs(f) > 2000.0F) {
                velocity = f > 0.0F ? 2000.0F : -2000.0F;
            } else {
                velocity = f;
            }
        }
        // Starting from 3000, capped to 2000, the wheel moves 20 px, then 19, and so on. After 99
        // moving runs the velocity is 20 and this branch ends the fling.
        if (Math.abs(velocity) >= 0.0F && Math.abs(velocity) <= 20.0F) {
            wheelView.cancelFuture();
            wheelView.getHandler().sendEmptyMessage(2000);
            return;
        }
        // The cast truncates toward zero, so a velocity below 100, such as 90, moves the wheel 0
        // px while it still decays.
        int i = (int) (velocity / 100.0F);
        wheelView.setTotalScrollY(wheelView.getTotalScrollY() - i);
        if (!wheelView.isLoop) {
            // Bounce back when scrolled past the first or last item
            float itemHeight = wheelView.getItemHeight();
            float top = (-wheelView.getInitPosition()) * itemHeight;
            float bottom = (wheelView.getItemsCount() - 1 - wheelView.getInitPosition()) * itemHeight;
            // Near an end, that end is set to the position before this step, so the clamp below
            // undoes the step. The velocity becomes ±40, which after the decay of 20 leaves 20, so
            // the next run stops.
            if ((double) wheelView.getTotalScrollY() - ((double) itemHeight * 0.25) < top) {
                top = wheelView.getTotalScrollY() + i;
            } else if ((double) wheelView.getTotalScrollY() + (double) itemHeight * 0.25 > bottom) {
                bottom = wheelView.getTotalScrollY() + i;
            }
            if (wheelView.getTotalScrollY() <= top) {
                velocity = 40.0F;
                wheelView.setTotalScrollY((int) top);
            } else if (wheelView.getTotalScrollY() >= bottom) {
                wheelView.setTotalScrollY((int) bottom);
                velocity = -40.0F;
            }
        }
        // The decay moves the velocity toward zero by 20 per run, so -500 becomes -480.
        if (velocity < 0.0F) {
            velocity += 20.0F;
        } else {
            velocity -= 20.0F;
        }
        wheelView.getHandler().sendEmptyMessage(1000);
    }
}
