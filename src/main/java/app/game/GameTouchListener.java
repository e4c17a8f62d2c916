/*
 * Touch listener that keeps the shared static BaseWebView.isTouching flag in step with the
 * gesture. It never consumes the event.
 */
package app.game;

import android.view.MotionEvent;
import android.view.View;

import com.alnera.video.vibe.lib_commons.base.BaseWebView;

public final class GameTouchListener implements View.OnTouchListener {
    // Marks the web view as touched on down and pointer-down, released on up and pointer-up.
    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        int actionMasked = motionEvent.getActionMasked();
        if (actionMasked != 0) {
            // Action 1 is ACTION_UP and 3 is ACTION_CANCEL, so a cancelled gesture also clears the
            // flag.
            if (actionMasked == 1 || actionMasked == 3) {
                BaseWebView.isTouching = false;
                return false;
            }
            // Down (0) and pointer-down (5) fall through and set the flag. Pointer-up (6) clears
            // it even while other fingers stay down, and all other actions leave it unchanged.
            if (actionMasked != 5) {
                if (actionMasked != 6) {
                    return false;
                }
                BaseWebView.isTouching = false;
                return false;
            }
        }
        BaseWebView.isTouching = true;
        return false;
    }
}
