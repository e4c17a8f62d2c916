/*
 * Consumes every long click by returning true, whatever BaseWebView.isTouching holds, so no
 * default long-press action runs.
 */
package app.ui6;

import android.view.View;

import com.alnera.video.vibe.lib_commons.base.BaseWebView;

public final class ConsumeLongClickListener implements View.OnLongClickListener {
    @Override
    public final boolean onLongClick(View view) {
        boolean touching = BaseWebView.isTouching;
        return true;
    }
}
