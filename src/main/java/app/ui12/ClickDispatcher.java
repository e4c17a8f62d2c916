/*
 * A single click listener class whose behaviour is chosen by an integer kind, with the target
 * object cast to the type that kind expects. The kinds cover finishing a host activity, saving an
 * EditText's text to StartupConfig, running a Function0, opening a web page for a
 * GameRankFragment's pending entrance, and forwarding to a CaptureLayout's click listener. Kind
 * and target must be paired correctly at construction; a mismatch throws ClassCastException on
 * click.
 */
package app.ui12;

import app.game.click.GameRankFragment;
import app.game.ui.WebPayActivity;
import app.client.core.feature.ui.host.FragmentHostActivity;
import app.locator.ResourceHelper;
import app.debug2.ConfirmDialogHelper;
import app.audio2.ToastUtils;
import app.text.AppHelper;
import app.device4.StartupConfig;
import game.lobby.GameEntrance;
import game.lobby.MenuItem2;
import profile2.ProfileDataSource;
import com.luck.picture.lib.camera.listener.ClickListener;

import com.luck.picture.lib.camera.view.CaptureLayout;

import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import kotlin.jvm.functions.Function0;

public final class ClickDispatcher implements View.OnClickListener {
    /**
     * Selects the switch branch in onClick; values outside 0 to 4 match no case in this switch.
     */
    public final int kind;

    /**
     * Has no declared type; each case casts it, so its runtime type must fit the kind.
     */
    public final Object target;

    public ClickDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View it) {
        switch (this.kind) {
            case 0:
                ((FragmentHostActivity) this.target).finish();
                break;
            case 1:
                // The cast sits outside the try, so a wrong target type is not caught by the
                // handler below.
                EditText editText = (EditText) this.target;
                ConfirmDialogHelper restartDialogHelper = ConfirmDialogHelper.INSTANCE;
                try {
                    Editable text = editText.getText();
                    String hostname = text != null ? text.toString() : null;
                    // Null or empty text is ignored with no toast; non-empty text is stored
                    // through putString and echoed in a long toast.
                    if (hostname != null && hostname.length() != 0) {
                        StartupConfig.INSTANCE.putString(hostname, AppHelper.removeMarkers("ent(ert)ain*_sn+s_c,ha"));
                        ToastUtils.showLongToast(AppHelper.removeMarkers("cha( su)cce*ss:").concat(hostname));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 2:
                ((Function0) this.target).invoke();
                break;
            case 3:
                GameRankFragment gameRankFragment = (GameRankFragment) this.target;
                GameEntrance gameEntrance = gameRankFragment.pendingPopup;
                // Without a pending popup or its entrance, the click does nothing.
                if (gameEntrance != null) {
                    MenuItem2 menuItem2 = gameEntrance.getEntrance();
                    if (menuItem2 != null) {
                        // The base URL and the entry's web_url are joined by plain concatenation,
                        // so any separator must already be in one of them.
                        String url = ((ProfileDataSource) ResourceHelper.requireService(ProfileDataSource.class)).getBaseUrl() + menuItem2.getWeb_url();
                        String routeHostNotice = WebPayActivity.Companion.getRouteHostNotice();
                        WebPayActivity.ExtrasLauncher.open(gameRankFragment.getActivity(), url, true, null, null, null, 56);
                        break;
                    }
                }
                break;
            case 4:
                ClickListener captureListener = ((CaptureLayout) this.target).EY;
                // The CaptureLayout listener may be unset, and then the click is dropped.
                if (captureListener != null) {
                    captureListener.onClick();
                    break;
                }
                break;
            // Every kind other than 0 to 4, a PopupDialog dismissal that the app does not build,
            // stands in the kept-out ClickDispatcherInternals.java.
        }
    }
}
