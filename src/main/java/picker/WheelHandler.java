/*
 * Handles WheelView animation messages on the looper of the thread that created the handler.
 * Message 1000 redraws the wheel, 2000 starts a smooth scroll after a fling, and 3000 leaves the
 * view unchanged. FlingTask and ScrollTask post these messages from timer threads.
 */
package picker;

import android.os.Handler;
import android.os.Message;

import com.alnera.video.vibe.lib_commons.thirdlib.pickerview.view.WheelView;

public final class WheelHandler extends Handler {
    public final WheelView wheel;

    public WheelHandler(WheelView pWheelView) {
        wheel = pWheelView;
    }

    @Override
    public final void handleMessage(Message msg) {
        int what = msg.what;
        if (what != 1000) {
            if (what != 2000) {
                if (what == 3000) {
                    wheel.getClass();
                }
            } else {
                wheel.smoothScroll(WheelView.ACTION.FLING);
            }
        } else {
            wheel.invalidate();
        }
    }
}
