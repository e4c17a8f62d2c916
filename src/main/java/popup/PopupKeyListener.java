/*
 * Handles keys on a non-modal popup's content view: the back key dismisses the window and is
 * consumed, and every other key passes through.
 */
package popup;

import android.view.KeyEvent;
import android.view.View;

public final class PopupKeyListener implements View.OnKeyListener {
    public final BasePopup popup;

    public PopupKeyListener(BasePopup popup) {
        this.popup = popup;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        // 4 is the back key
        if (keyCode == 4) {
            // Runs for both key down and key up, since the key action is not checked.
            this.popup.popupWindow.dismiss();
            return true;
        } else {
            return false;
        }
    }
}
