/*
 * On each touch-down (action 0, ACTION_DOWN), tells the panel its input is ready and posts a
 * ResultHolder event on the event bus. It returns false so the view still handles the touch
 * itself.
 */
package app.chat.input;

import android.view.MotionEvent;
import android.view.View;

import app.eventbus.EventBus;
import app.ui6.ResultHolder;

public final class TouchDownListener implements View.OnTouchListener {
    public final ChatInputPanel2 panel;

    public TouchDownListener(ChatInputPanel2 panel) {
        this.panel = panel;
    }

    @Override
    public final boolean onTouch(View it, MotionEvent event) {
        if (event.getAction() == 0) {
            this.panel.onInputReady();
            EventBus eventBus = EventBus.instance;
            ResultHolder event2 = new ResultHolder(32771, null);
            EventBus.postEvent(event2);
        }
        return false;
    }
}
