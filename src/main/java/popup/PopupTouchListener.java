/*
 * Intercepts touches on a non-modal popup window. A down event outside the stored width and
 * height, or an ACTION_OUTSIDE event, is logged at debug level with the popup size and consumed.
 * Every other touch returns false and goes on to normal handling.
 */
package popup;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.EW;
import app.text.AppHelper;

public final class PopupTouchListener implements View.OnTouchListener {
    public final BasePopup popup;

    public PopupTouchListener(BasePopup popup) {
        this.popup = popup;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // Coordinates are truncated to int before the bounds check.
        int x = (int) event.getX();
        int y = (int) event.getY();
        int action = event.getAction();
        BasePopup popup = this.popup;
        // ACTION_DOWN outside the popup bounds
        if (action == 0 && (x < 0 || x >= popup.width || y < 0 || y >= popup.height)) {
            String tag = AppHelper.decode("Eas(yPo)pup");
            StringBuilder builder = new StringBuilder();
            builder.append(AppHelper.decode("onT(ouc)h o*uts+ide,:mW-idt.h="));
            EW.Fv(builder, popup.width, ",mH(eig)ht=");
            Log.d(tag, builder.append(popup.height).toString());
            // Returning true marks the event as handled, so the window does not dispatch it
            // further.
            return true;
        } else if (event.getAction() == 4) {
            // ACTION_OUTSIDE
            String tag = AppHelper.decode("Eas(yPo)pup");
            StringBuilder builder = new StringBuilder();
            builder.append(AppHelper.decode("onT(ouc)h o*uts+ide, ev-ent.:mW/idt0h="));
            EW.Fv(builder, popup.width, ",mH(eig)ht=");
            Log.d(tag, builder.append(popup.height).toString());
            return true;
        } else {
            // Touches inside the bounds, and any non-down action except ACTION_OUTSIDE, fall
            // through here.
            return false;
        }
    }
}
