/*
 * Runs after the popup's content is laid out and stores the real pixel size back into the popup.
 * When updateOnLayout is set and the window is showing, it then applies that size again relative
 * to the anchor view.
 */
package popup;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.PopupWindow;

public final class PopupLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final BasePopup popup;

    public PopupLayoutListener(BasePopup popup) {
        this.popup = popup;
    }

    @Override
    public final void onGlobalLayout() {
        BasePopup popup = this.popup;
        // Removed first so that later layouts neither overwrite the stored size nor move the
        // window again.
        popup.getContentView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
        popup.width = popup.getContentView().getWidth();
        popup.height = popup.getContentView().getHeight();
        // Width and height now hold laid-out pixels instead of -1 or -2 or measured guesses.
        popup.needsLayout = false;
        PopupWindow window = popup.popupWindow;
        if (window != null && window.isShowing() && popup.updateOnLayout) {
            int width = popup.width;
            int height = popup.height;
            View anchor = popup.anchorView;
            PopupWindow current = popup.popupWindow;
            if (current != null) {
                // The x offset is the negative width: for example, a popup 240 pixels wide is
                // placed 240 pixels left of the anchor's left edge.
                current.update(anchor, 0 - width, 0, width, height);
            }
        }
    }
}
