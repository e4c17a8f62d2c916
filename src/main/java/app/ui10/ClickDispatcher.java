/*
 * Single click listener whose behavior is chosen by an int type fixed at construction. The
 * callback and value are stored as Object and cast only on click, so a mismatched pair fails with
 * ClassCastException at click time, not at construction. Type 0 passes the value to a function,
 * type 1 notifies a dialog listener and then dismisses the dialog, and every other type forwards a
 * rank item to the header view's click listener.
 */
package app.ui10;

import android.app.Dialog;
import android.view.View;

import com.alnera.video.vibe.internal.dialog.DialogListener;
import com.alnera.video.vibe.lib_commons.model.RankItemInfo;
import com.alnera.video.vibe.live.view.HourRankHeaderView;

import kotlin.jvm.functions.Function1;

public final class ClickDispatcher implements View.OnClickListener {

    public final Object callback;
    public final int type;
    public final Object value;

    /**
     * Type 0 needs Function1 and View, type 1 DialogListener and Dialog, and any other type
     * HourRankHeaderView and RankItemInfo.
     */
    public ClickDispatcher(int type, Object callback, Object value) {
        this.type = type;
        this.callback = callback;
        this.value = value;
    }

    @Override
    public final void onClick(View view) {
        int type = this.type;
        Object value = this.value;
        Object callback = this.callback;

        switch (type) {
            case 0:
                ((Function1)callback).invoke((View)value);
                return;
            // The listener runs before dismiss, while the dialog is still showing.
            case 1:
                ((DialogListener)callback).onDismiss((Dialog)value);
                ((Dialog)value).dismiss();
                return;
            default:
                HourRankHeaderView rankHeaderView = (HourRankHeaderView)callback;
                RankItemInfo info = (RankItemInfo)value;
                // Read at click time, so a listener set after construction is used; while it is
                // null the click does nothing.
                Function1 listener = rankHeaderView.onHeaderItemClickListener;
                if (listener != null) {
                    listener.invoke(info);
                }
        }
    }
}
