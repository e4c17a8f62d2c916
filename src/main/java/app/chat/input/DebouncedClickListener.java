/*
 * Click handler that switches translation on through the call panel, then blocks further clicks on
 * the target for 600 ms.
 */
package app.chat.input;

import android.view.View;
import android.widget.ImageView;

public final class DebouncedClickListener implements View.OnClickListener {
    public final View target;
    public final CallPanelView controller;

    public DebouncedClickListener(ImageView target, CallPanelView controller) {
        this.target = target;
        this.controller = controller;
    }

    @Override
    public final void onClick(View it) {
        View view = this.target;
        // The target is disabled before toggling so a second tap in the window cannot toggle
        // again; for example, taps at 0 and 300 ms give one call, and a tap at 700 ms gives
        // another.
        view.setClickable(false);
        this.controller.toggleTranslation(true);
        view.postDelayed(new ClickReenabler(view), 600L);
    }

    public static final class ClickReenabler implements Runnable {
        public final View view;

        public ClickReenabler(View view) {
            this.view = view;
        }

        @Override
        public final void run() {
            view.setClickable(true);
        }
    }
}
