/*
 * Handles a tap that closes a dialog. It disables the tapped view, dismisses the dialog, logs a
 * minimize event built from the PiP controller's room params, and re-enables the view 600 ms
 * later, so taps inside that window are ignored.
 */
package app.live.room;

import android.app.Dialog;
import android.view.View;
import androidx.recyclerview.widget.wb;
import app.analytics3.Analytics;
import app.live.base.BaseLiveRoomController;
import app.text.AppHelper;
import com.alnera.video.vibe.live.base_comm.BaseRoomParams;

public final class DialogDismissClickListener implements View.OnClickListener {
    public final View dialog;
    public final Dialog host;
    public final PipController pipHost;

    public DialogDismissClickListener(View dialog, Dialog host, PipController pipHost) {
        this.dialog = dialog;
        this.host = host;
        this.pipHost = pipHost;
    }

    @Override
    public final void onClick(View view) {
        View view2 = this.dialog;
        // Disabled before any work so a quick second tap cannot dismiss or log twice; the delayed
        // post at the end undoes it.
        view2.setClickable(false);
        this.host.dismiss();
        String removeMarkers = AppHelper.removeMarkers("set(tin)g");
        BaseLiveRoomController liveRoomController = this.pipHost;
        BaseRoomParams baseRoomParams = liveRoomController.roomParams;
        // A null roomParams logs room type -1 instead of failing, and the last field falls back
        // just below.
        String valueOf = String.valueOf(baseRoomParams != null ? baseRoomParams.getRoomType() : -1);
        String removeMarkers2 = AppHelper.removeMarkers("clo(se");
        BaseRoomParams baseRoomParams2 = liveRoomController.roomParams;
        String is = baseRoomParams2 != null ? wb.is(baseRoomParams2) : null;
        if (is == null) {
            is = AppHelper.removeMarkers("");
        }
        Analytics.EventTracker.logLiveMoreMinimize(removeMarkers, valueOf, removeMarkers2, is);
        view2.postDelayed(new Runnable() {
            @Override
            public void run() {
                view2.setClickable(true);
            }
        }, 600L);
    }
}
