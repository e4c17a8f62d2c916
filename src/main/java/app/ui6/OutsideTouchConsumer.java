/*
 * Touch listener that swallows touches outside the view and hands every other event to the view's
 * own onTouchEvent.
 */
package app.ui6;

import android.view.MotionEvent;
import android.view.View;

public final class OutsideTouchConsumer implements View.OnTouchListener {
    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // A null event gives -1, which never matches, so a null event is not consumed here.
        int action = (motionEvent != null) ? motionEvent.getAction() : -1;
        // Touches outside the view are consumed.
        if (action == 4) {
            return true;
        }
        return view != null ? view.onTouchEvent(motionEvent) : false;
    }
}
