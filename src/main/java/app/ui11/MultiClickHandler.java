/*
 * A single click listener serves several screens. The type, fixed at construction, picks one
 * action in onClick and also decides which class target must be, because each branch casts target
 * without a check. Types 0 to 5 press back, finish an activity, store typed text, hide a video
 * overlay, show a dialog's next title, or hide the keyboard. Any other value treats target as a
 * CustomCameraView. If the type and target do not match, a ClassCastException is thrown when the
 * view is clicked, not when the listener is built.
 */
package app.ui11;

import app.ui.host.HostActivity;
import Z9e.Z0eT9R.f_m8r.fY04eZKU.W317iVja.player.LanguageSettingActivity;
import app.debug2.ConfirmDialogHelper;
import app.text.AppHelper;
import app.audio2.Logger;
import app.audio2.ToastUtils;
import app.device4.StartupConfig;
import app.eventbus.EventBus;
import app.call2.NetworkConnectEvent;
import app.video2.VideoTabFragment;
import app.obvoro.PrivateRoomDialog;
import app.audience.PartyRoomFragment;
import app.fileutil.FileUtils;
import com.luck.picture.lib.camera.listener.ClickListener;
import kotlin.Lazy;

import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import com.luck.picture.lib.camera.CustomCameraView;
import androidx.fragment.app.FragmentActivity;

public final class MultiClickHandler implements View.OnClickListener {

    /**
     * This picks the branch in onClick and must agree with target's class as listed in the switch.
     */
    public final int type;

    public final Object target;

    public MultiClickHandler(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                ((LanguageSettingActivity) this.target).onBackPressed();
                return;
            case 1:
                ((HostActivity) this.target).finish();
                return;
            case 2:
                final EditText editText = (EditText) this.target;
                ConfirmDialogHelper restartDialogHelper = ConfirmDialogHelper.INSTANCE;
                try {
                    Editable text = editText.getText();
                    String editable = text == null ? null : text.toString();
                    // A null or empty text is skipped: nothing is stored and no toast is shown.
                    if (!(editable == null || editable.length() == 0)) {
                        // The typed text is passed to StartupConfig.putValue together with a
                        // string from AppHelper.removeMarkers, and the toast then echoes that
                        // text.
                        StartupConfig.INSTANCE.putValue(editable, AppHelper.removeMarkers("ent(ert)ain*_sn+s_d,id"));
                        Lazy lazyValue = ToastUtils.mainLooper;
                        ToastUtils.showLongToast(AppHelper.removeMarkers("did( su)cce*ss:").concat(editable));
                    }
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            case 3:
                VideoTabFragment videoTabFragment = (VideoTabFragment) this.target;
                Logger.INSTANCE.d(AppHelper.removeMarkers("dq-(vid)eo"), AppHelper.removeMarkers("hid(eGu)ide*And+Nex,t"));
                videoTabFragment.hideOverlay();
                EventBus eventBus = EventBus.instance;
                // After the overlay is hidden, a NetworkConnectEvent with code 16388 and TRUE is
                // posted to EventBus subscribers.
                EventBus.post(new NetworkConnectEvent(16388, Boolean.TRUE));
                return;
            case 4:
                ((PrivateRoomDialog) this.target).getViewModel().showNextTitle();
                return;
            case 5:
                PartyRoomFragment partyRoomFragment = (PartyRoomFragment) this.target;
                int DEFAULT_FLAG = PartyRoomFragment.$stable;
                Logger.INSTANCE.d(AppHelper.removeMarkers("Roo(mPa)rty*Fra+gme,nt"), AppHelper.removeMarkers("roo(tRo)omC*ont+ain,er -cli.ck"));
                FragmentActivity activity = partyRoomFragment.hostActivity;
                // The keyboard is hidden through the fragment's hostActivity field.
                FileUtils.hideKeyboard(activity);
                return;
            default:
                // Default branch: it runs the camera view's Kw listener if one is set, and does
                // nothing if Kw is null.
                ClickListener clickListener = ((CustomCameraView) this.target).Kw;
                if (clickListener != null) {
                    clickListener.onClick();
                    return;
                }
                return;
        }
    }
}
