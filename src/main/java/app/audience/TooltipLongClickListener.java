/*
 * Long-press handler that sets the view's tooltip text to the result of removeMarkers on an empty
 * string and reports the long press as consumed.
 */
package app.audience;

import app.text.AppHelper;

import android.view.View;

public final class TooltipLongClickListener implements View.OnLongClickListener {
    @Override
    public final boolean onLongClick(View v) {
        String title = AppHelper.removeMarkers("");
        androidx.appcompat.widget.TooltipCompat.setTooltipText(v, title);
        return true;
    }
}
