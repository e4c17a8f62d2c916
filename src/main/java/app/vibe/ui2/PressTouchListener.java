/*
 * Touch handler for PressScaleHelper. On down it starts the press animation and schedules the hold
 * message. On up or cancel it plays the release animation, clears pending hold messages and
 * reports a tap if no hold tick fired.
 */
package app.vibe.ui2;

import android.animation.ObjectAnimator;
import android.view.MotionEvent;
import android.view.View;

public final class PressTouchListener implements View.OnTouchListener {
    public final PressScaleHelper owner;

    public PressTouchListener(PressScaleHelper pressScaleHelper) {
        this.owner = pressScaleHelper;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        PressScaleHelper pressScaleHelper = this.owner;
        ObjectAnimator pressAnimator = pressScaleHelper.pressAnimator;
        ObjectAnimator releaseAnimator = pressScaleHelper.releaseAnimator;
        int action = motionEvent.getAction();
        // Action 0 is ACTION_DOWN, 1 is ACTION_UP and 3 is ACTION_CANCEL; any other action, such
        // as a move, is not consumed.
        if (action != 0) {
            if (action != 1 && action != 3) {
                return false;
            }
            pressAnimator.cancel();
            releaseAnimator.start();
            PressScaleHelper.PressHandler pressHandler = pressScaleHelper.handler;
            pressHandler.removeMessages(1);
            pressHandler.removeMessages(2);
            // Only an up with no hold tick counts as a tap; a cancel, or an up after a hold, sends
            // no false.
            if (motionEvent.getAction() == 1 && !pressScaleHelper.pressed) {
                pressScaleHelper.onPressChanged.invoke(Boolean.FALSE);
            }
            pressScaleHelper.pressed = false;
            return true;
        }
        releaseAnimator.cancel();
        pressAnimator.start();
        pressScaleHelper.handler.sendEmptyMessageDelayed(1, pressScaleHelper.holdDelayMs);
        return true;
    }
}
