/*
 * Click listener that does one of two jobs, chosen by type. It either forwards a rank item to a
 * header view's header-item callback or dismisses a dialog tied to a host activity. The target and
 * payload are cast on each click to the classes the chosen branch needs.
 */
package app.live.ui2;

import android.app.Activity;
import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;

import com.alnera.video.vibe.lib_commons.model.RankItemInfo;
import com.alnera.video.vibe.live.view.HourRankHeaderView;

import app.ui.host.HostActivity;
import app.ui6.LtrDialog;
import kotlin.jvm.functions.Function1;

public final class DispatchClickListener implements View.OnClickListener {
    public final int type;
    public final KeyEvent.Callback target;
    public final Object payload;

    // type 0: header item click on an HourRankHeaderView; otherwise: dismiss a dialog of a still running activity
    public DispatchClickListener(KeyEvent.Callback codeFront, Object codeBack, int type) {
        this.type = type;
        this.target = codeFront;
        this.payload = codeBack;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                HourRankHeaderView headerView = (HourRankHeaderView) this.target;
                RankItemInfo rankItemInfo = (RankItemInfo) this.payload;
                // The callback is read on every click, so one set after construction is used; when
                // it is null the click does nothing.
                Function1 function1 = headerView.onHeaderItemClickListener;
                if (function1 != null) {
                    function1.invoke(rankItemInfo);
                }
                return;
            default:
                Activity act = (HostActivity) this.target;
                Dialog dialogDuplicate = (LtrDialog) this.payload;
                int initValue = HostActivity.placeholderCode;

                // XOR with true negates isFinishing, so the dialog is dismissed only while the
                // activity is not finishing; otherwise the click is ignored.
                if (act.isFinishing() ^ true) {
                    dialogDuplicate.dismiss();
                }
                return;
        }
    }
}
