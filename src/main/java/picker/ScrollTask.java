/*
 * A timer step that eases a WheelView by a given offset. Each run moves the wheel a tenth of the
 * remaining distance and posts message 1000 to redraw. It stops with message 3000 once at most 1
 * px is left, or when a non-looping wheel would reach its first or last item. Integer.MAX_VALUE in
 * remainingDistance marks the first run.
 */
package picker;

import com.alnera.video.vibe.lib_commons.thirdlib.pickerview.view.WheelView;

import java.util.TimerTask;

public final class ScrollTask extends TimerTask {
    public final WheelView wheelView;
    public final int initialVelocity;
    public int remainingDistance;
    public int step;

    public ScrollTask(WheelView pWheelView, int mOffset) {
        wheelView = pWheelView;
        initialVelocity = mOffset;
        remainingDistance = Integer.MAX_VALUE;
        step = 0;
    }

    @Override
    public final void run() {
        if (remainingDistance == Integer.MAX_VALUE) {
            remainingDistance = initialVelocity;
        }

        // Move a tenth of the remaining distance, at least one pixel
        step = (int) ((float) remainingDistance * 0.1F);

        // Truncation gives 0 once the remaining distance is below 10 px in size, so the step is
        // forced to ±1. Remaining 25 moves 2, then 23 moves 2, 21 moves 2, and 19 moves 1.
        if (step == 0) {
            if (remainingDistance < 0) {
                step = -1;
            } else {
                step = 1;
            }
        }

        if (Math.abs(remainingDistance) <= 1) {
            wheelView.cancelFuture();
            wheelView.getHandler().sendEmptyMessage(3000);
        } else {
            float totalScrollY = wheelView.getTotalScrollY();
            wheelView.setTotalScrollY(totalScrollY + step);
            if (!wheelView.isLoop) {
                float itemHeight = (float) wheelView.getItemHeight();
                float top = (float) (-wheelView.getInitPosition()) * itemHeight;
                float bottom = (float) (wheelView.getItemsCount() - 1 - wheelView.getInitPosition()) * itemHeight;
                // At or past an end the step is undone and the scroll ends, so the wheel stays
                // inside the item range.
                if ((float) wheelView.getTotalScrollY() <= top || (float) wheelView.getTotalScrollY() >= bottom) {
                    wheelView.setTotalScrollY(wheelView.getTotalScrollY() - step);
                    wheelView.cancelFuture();
                    wheelView.getHandler().sendEmptyMessage(3000);
                    return;
                }
            }
            wheelView.getHandler().sendEmptyMessage(1000);
            // Decremented after the redraw message. The loop continues until the test above sees
            // at most 1 px left.
            remainingDistance -= step;
        }

    }
}
