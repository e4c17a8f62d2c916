/*
 * Handles a long press by setting the pressed view's tooltip text and returning true, which
 * consumes the press.
 */
package app.obvoro;

import android.view.View;

import app.text.AppHelper;

public final class CopyOnLongClickListener implements View.OnLongClickListener {
    @Override
    public final boolean onLongClick(final android.view.View v) {
        androidx.appcompat.widget.TooltipCompat.setTooltipText(v, AppHelper.removeMarkers(""));
        return true;
    }
}
