/*
 * Click listener whose kind selects one of two actions. Kind 0 passes the dialog to
 * DialogCallbacks.Listener.onPositive. Any other kind passes a RankItemInfo to the
 * HourRankHeaderView's onItemClickListener.
 */
package com.alnera.video.vibe.internal.dialog;

import android.app.Dialog;
import android.view.View;

import com.alnera.video.vibe.lib_commons.model.RankItemInfo;
import com.alnera.video.vibe.live.view.HourRankHeaderView;
import kotlin.jvm.functions.Function1;

public final class HourRankDialogClick implements View.OnClickListener {
    /**
     * Decides the casts: 0 expects a listener as target and a Dialog as payload, and any other
     * value expects a header view and a rank item.
     */
    public final int kind;
    public final Object target;
    public final Object payload;

    public HourRankDialogClick(int i, Object obj, Object obj2) {
        kind = i;
        target = obj;
        payload = obj2;
    }

    @Override
    public final void onClick(View view) {
        int i = kind;
        Object obj = payload;
        Object obj2 = target;
        switch (i) {
            case 0:
                DialogCallbacks.Listener listener = (DialogCallbacks.Listener) obj2;
                Dialog dialog = (Dialog) obj;
                // A null listener makes the click a no-op, and the dialog is not dismissed here.
                if (listener != null) {
                    listener.onPositive(dialog);
                    return;
                }
                return;
            default:
                HourRankHeaderView hourRankHeaderView = (HourRankHeaderView) obj2;
                RankItemInfo rankItemInfo = (RankItemInfo) obj;
                Function1 function1 = hourRankHeaderView.onItemClickListener;
                // The item listener is read when the click happens, and null skips the call.
                if (function1 == null) {
                    return;
                }
                function1.invoke(rankItemInfo);
                return;
        }
    }
}
