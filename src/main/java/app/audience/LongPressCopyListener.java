/*
 * Long-press handler that sets the pressed view's tooltip text to a decoded string and returns
 * true, so the long press counts as consumed.
 */
package app.audience;

import android.view.View;

import app.text.AppHelper;

public final class LongPressCopyListener implements View.OnLongClickListener {
    @Override
    public final boolean onLongClick(View v) {
        int tabFlag = RankTabFragment.DEFAULT_TAB_FLAG;
        androidx.appcompat.widget.TooltipCompat.setTooltipText(v, AppHelper.decode(""));
        return true;
    }
}
