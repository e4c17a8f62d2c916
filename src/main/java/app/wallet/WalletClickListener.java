/*
 * Handles wallet and settings clicks by action code. Action 0 passes a coupon to the coupon
 * holder's onSelected callback while the holder is enabled. Action 1 toggles the screenshot
 * setting, applies it to the hosting activity's window, shows a toast and posts an event. Action 2
 * launches WebPayActivity from a FragmentActivity and closes a dialog. Any other code hands an
 * EasyAlertDialog, its listener and the clicked view to EasyAlertDialogHelper.iZ.
 */
package app.wallet;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.alnera.video.vibe.repository.repo.coupon.CouponInfo;
import com.netease.nim.base.common.dialog.EasyAlertDialog;
import com.netease.nim.base.common.dialog.EasyAlertDialogHelper;

import kotlin.Lazy;

import app.audio2.Logger;
import app.audio2.ToastUtils;
import app.call2.NullableBoolean;
import app.debug2.ConfirmDialogHelper;
import app.eventbus.EventBus;
import app.game.ui.WebPayActivity;
import app.settings.store.AppSettings;
import app.text.AppHelper;
import app.ui6.LtrDialog;
import kotlin.jvm.functions.Function1;
import androidx.fragment.app.FragmentActivity;

public final class WalletClickListener implements View.OnClickListener {

    /**
     * Typed as Object and cast per action, so a mismatched target or argument fails only when the
     * view is clicked.
     */
    public final Object target;

    public final int action;

    public final Object argument;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.action;
        Object obj = this.target;
        Object obj2 = this.argument;
        switch (i) {
            case 0:
                CouponViewHolder couponViewHolder = (CouponViewHolder) obj;
                CouponInfo couponInfo = (CouponInfo) obj2;
                if (couponViewHolder.enabled) {
                    Function1 function1 = couponViewHolder.onSelected;
                    if (function1 != null) {
                        function1.invoke(couponInfo);
                        return;
                    }
                    return;
                }
                return;
            case 1:
                ImageView imageView = (ImageView) obj2;
                ConfirmDialogHelper restartDialogHelper = ConfirmDialogHelper.INSTANCE;
                Lazy settingsDelegate = AppSettings.prefsLazy;
                // The new state is the inverse of isScreenshotEnabled(). It is written under the
                // marked key, and the image's selected state mirrors it.
                boolean z = !AppSettings.isScreenshotEnabled();
                imageView.setSelected(z);
                AppSettings.getPrefs().putBoolean(AppHelper.removeMarkers("scr(een)_sh*ot_+ena,ble"), z);
                Logger logger = Logger.INSTANCE;
                Logger.info(AppHelper.removeMarkers("dq-(bas)e"), AppHelper.removeMarkers("swi(tch)Scr*een+sho,tEn-abl.e=") + z);
                Context context = imageView.getContext();
                // When the view's context is not an Activity, the window change, the toast and the
                // event are skipped, although the preference and the log line have already been
                // written.
                Activity activity = context instanceof Activity ? (Activity) context : null;
                if (activity != null) {
                    // Enabling clears window flag 8192 and disabling adds it, so the flag is
                    // present exactly when the setting is off.
                    if (z) {
                        Window window = activity.getWindow();
                        if (window != null) {
                            window.clearFlags(8192);
                        }
                    } else {
                        Window window2 = activity.getWindow();
                        if (window2 != null) {
                            window2.addFlags(8192);
                        }
                    }
                    Lazy toastDelegate = ToastUtils.lazyDelegate;
                    ToastUtils.showShortToast(AppHelper.removeMarkers("Scr(een)sho*t E+nab,le=") + z);
                    // Posts the new value wrapped in a NullableBoolean, so EventBus subscribers
                    // receive the same state that was stored.
                    EventBus.instance.post(new NullableBoolean(z));
                    return;
                }
                return;
            case 2:
                FragmentActivity fragmentActivity = (FragmentActivity) obj;
                Dialog dialog = (LtrDialog) obj2;
                // The activity passed as target is used to launch the page, and the dialog is
                // dismissed only after the launch call returns.
                WebPayActivity.ExtrasLauncher.launch(fragmentActivity, WebPayActivity.Companion.getRouteHostNotice(), false, AppHelper.removeMarkers("Bec(ome)Anc*hor+Gui,de"), null, null, 52);
                dialog.dismiss();
                return;
            default:
                EasyAlertDialogHelper.iZ((EasyAlertDialog) obj, (EasyAlertDialogHelper.OnDialogActionListener) obj2, view);
                return;
        }
    }

    public WalletClickListener(int i, Object obj, Object obj2) {
        this.action = i;
        this.target = obj;
        this.argument = obj2;
    }
}
