/*
 * Toggles whether PiP may be offered from a room dialog. A click disables the clicked view, then
 * does one of three things: stores the enable flag off, stores it on, or opens a settings screen,
 * logs and dismisses the dialog when the op check fails outside a private call. In the two store
 * paths, the icon and a second event follow canShowPip re-evaluated after the write. The view is
 * re-enabled 600 ms later on each path.
 */
package app.live.room;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.wb;
import app.analytics3.Analytics;
import app.live.base.BaseLiveRoomController;
import app.storage.KvStore;
import app.text.AppHelper;
import com.alnera.video.vibe.R;
import com.alnera.video.vibe.live.base_comm.BaseRoomParams;

public final class PipPermissionToggleListener implements View.OnClickListener {
    /**
     * Holds the constructor's first view, the one disabled and re-enabled around each click.
     */
    public final View dialog;
    public final PipController pipHost;
    public final Dialog host;
    /**
     * The image swapped to match the new state; set from the constructor's last argument.
     */
    public final ImageView iconView;

    public PipPermissionToggleListener(ImageView iconView, PipController pipHost, Dialog host, ImageView themeIcon) {
        this.dialog = iconView;
        this.pipHost = pipHost;
        this.host = host;
        this.iconView = themeIcon;
    }

    @Override
    public final void onClick(View view) {
        View view2 = this.dialog;
        view2.setClickable(false);
        BaseLiveRoomController liveRoomController = this.pipHost;
        update:
        {
            // Currently allowed, so the flag goes off. canShowPip reads this flag only in room
            // mode 2, so in modes 0 and 1 the write by itself leaves the result unchanged.
            if (PipPermissionUtils.canShowPip(liveRoomController.host == null ? null : liveRoomController.host, liveRoomController.getRoomMode())) {
                KvStore.instance.getClass();
                KvStore.putBoolean2(AppHelper.removeMarkers("key(_pi)p_e*nab+le"), false);
            } else {
                // Op denied outside a private call: settings are offered instead of storing the
                // flag. This runs even in mode 2, where canShowPip does not check the op.
                if (!PipPermissionUtils.isPipOpAllowed(liveRoomController.host == null ? null : liveRoomController.host) && !liveRoomController.isPrivateCall()) {
                    // The settings screen is opened only on API 26 and above when the device
                    // supports PiP. Otherwise the event is still logged and the dialog dismissed.
                    if (Build.VERSION.SDK_INT >= 26) {
                        FragmentActivity host = liveRoomController.host;
                        if (host == null) {
                            host = null;
                        }
                        if (host.getPackageManager().hasSystemFeature(AppHelper.removeMarkers("and(roi)d.s*oft+war,e.p-ict.ure/_in0_pi1ctu2re"))) {
                            host.startActivity(new Intent(AppHelper.removeMarkers("and(roi)d.s*ett+ing,s.P-ICT.URE/_IN0_PI1CTU2RE_3SET4TIN5GS"), Uri.parse(AppHelper.removeMarkers("pac(kag)e:") + host.getPackageName())));
                        }
                    }
                    String removeMarkers = AppHelper.removeMarkers("set(tin)g_c*lic+k");
                    BaseRoomParams baseRoomParams = liveRoomController.roomParams;
                    String valueOf = String.valueOf(baseRoomParams != null ? baseRoomParams.getRoomType() : -1);
                    String removeMarkers2 = AppHelper.removeMarkers("sys(tem");
                    BaseRoomParams baseRoomParams2 = liveRoomController.roomParams;
                    String is = baseRoomParams2 != null ? wb.is(baseRoomParams2) : null;
                    if (is == null) {
                        is = AppHelper.removeMarkers("");
                    }
                    Analytics.EventTracker.logLiveMoreMinimize(removeMarkers, valueOf, removeMarkers2, is);
                    this.host.dismiss();
                    // Sent to the system settings: the icon and the toggle report are left as they are.
                    break update;
                }
                KvStore.instance.getClass();
                // Op allowed or a private call, so the flag goes on. Example: mode 2 with the flag
                // off and the small window switch on makes canShowPip return true after this
                // write.
                KvStore.putBoolean2(AppHelper.removeMarkers("key(_pi)p_e*nab+le"), true);
            }
            FragmentActivity host2 = liveRoomController.host;
            ImageView imageView = this.iconView;
            // Re-evaluated after the write rather than taken from the branch, so i_t shows when
            // canShowPip now holds and i_s otherwise.
            imageView.setImageResource(PipPermissionUtils.canShowPip(host2 == null ? null : host2, liveRoomController.getRoomMode()) ? R.mipmap.i_t : R.mipmap.i_s);
            String removeMarkers3 = AppHelper.removeMarkers("set(tin)g_c*lic+k");
            BaseRoomParams baseRoomParams3 = liveRoomController.roomParams;
            String valueOf2 = String.valueOf(baseRoomParams3 != null ? baseRoomParams3.getRoomType() : -1);
            FragmentActivity host3 = liveRoomController.host;
            // The third event field is the first literal when canShowPip holds after the change,
            // else the second.
            String removeMarkers4 = AppHelper.removeMarkers(PipPermissionUtils.canShowPip(host3 == null ? null : host3, liveRoomController.getRoomMode()) ? "ope(n" : "clo(se");
            BaseRoomParams baseRoomParams4 = liveRoomController.roomParams;
            String is2 = baseRoomParams4 != null ? wb.is(baseRoomParams4) : null;
            if (is2 == null) {
                is2 = AppHelper.removeMarkers("");
            }
            Analytics.EventTracker.logLiveMoreMinimize(removeMarkers3, valueOf2, removeMarkers4, is2);
        }
        // Reached from both store paths and from the settings path, so the clicked view regains
        // clickability 600 ms later in each case.
        view2.postDelayed(new Runnable() {
            @Override
            public void run() {
                view2.setClickable(true);
            }
        }, 600L);
    }
}
