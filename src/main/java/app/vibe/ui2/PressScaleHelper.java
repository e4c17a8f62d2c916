/*
 * Adds a press effect and a hold-to-repeat callback to a view. The constructor builds two 71 ms
 * animators on the view, one toward 0.8 and one back to 1.0, and installs a PressTouchListener
 * that drives them. On touch down that listener schedules message 1 after holdDelayMs. From then
 * on PressHandler reports true every releaseDelayMs until the touch ends. pressed records whether
 * any such report fired.
 */
package app.vibe.ui2;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import kotlin.Unit;
import app.text.AppHelper;

import java.lang.ref.WeakReference;
import kotlin.jvm.functions.Function1;

public final class PressScaleHelper {
    /**
     * Receives true on each hold tick and false for a tap released before any tick.
     */
    public final Function1<Boolean, Unit> onPressChanged;
    public final ObjectAnimator pressAnimator;
    public final ObjectAnimator releaseAnimator;
    public final View target;
    /**
     * Bound to the main looper, so hold callbacks run on the UI thread.
     */
    public final PressHandler handler = new PressHandler(this);
    /**
     * Time in ms from touch down until the first hold callback.
     */
    public long holdDelayMs = 500;
    /**
     * Interval in ms between repeated hold callbacks.
     */
    public long releaseDelayMs = 300;
    public boolean pressed = false;

    public PressScaleHelper(View view, Function1<Boolean, Unit> positionChangedHandler) {
        this.target = view;
        this.onPressChanged = positionChangedHandler;

        PropertyValuesHolder ofFloat = PropertyValuesHolder.ofFloat(AppHelper.removeMarkers("sca(leX"), 0.8f);
        PropertyValuesHolder ofFloat2 = PropertyValuesHolder.ofFloat(AppHelper.removeMarkers("sca(leY"), 0.8f);
        ObjectAnimator ofPropertyValuesHolder = ObjectAnimator.ofPropertyValuesHolder(view, ofFloat, ofFloat2);
        ofPropertyValuesHolder.setDuration(71L);
        this.pressAnimator = ofPropertyValuesHolder;

        PropertyValuesHolder ofFloat3 = PropertyValuesHolder.ofFloat(AppHelper.removeMarkers("sca(leX"), 1.0f);
        PropertyValuesHolder ofFloat4 = PropertyValuesHolder.ofFloat(AppHelper.removeMarkers("sca(leY"), 1.0f);
        ObjectAnimator ofPropertyValuesHolder2 = ObjectAnimator.ofPropertyValuesHolder(view, ofFloat3, ofFloat4);
        ofPropertyValuesHolder2.setDuration(71L);
        this.releaseAnimator = ofPropertyValuesHolder2;

        view.setOnTouchListener(new PressTouchListener(this));
    }

    public static final class PressHandler extends Handler {
        /**
         * Weak, so pending delayed messages do not keep the helper reachable; once it is
         * collected, handleMessage returns without doing anything.
         */
        public final WeakReference<PressScaleHelper> owner;

        public PressHandler(PressScaleHelper ownerRef) {
            super(Looper.getMainLooper());
            this.owner = new WeakReference<>(ownerRef);
        }

        @Override
        public final void handleMessage(Message message) {
            PressScaleHelper helper = owner.get();
            if (helper == null) {
                return;
            }
            int what = message.what;
            Function1<Boolean, Unit> onPressChanged = helper.onPressChanged;
            // Both message codes take the same steps: mark pressed, report true and schedule
            // message 2 again, so ticks repeat until PressTouchListener removes the messages.
            if (what != 1) {
                if (what == 2) {
                    helper.pressed = true;
                    onPressChanged.invoke(true);
                    helper.handler.sendEmptyMessageDelayed(2, helper.releaseDelayMs);
                }
            } else {
                helper.pressed = true;
                onPressChanged.invoke(true);
                helper.handler.sendEmptyMessageDelayed(2, helper.releaseDelayMs);
            }
        }
    }
}
