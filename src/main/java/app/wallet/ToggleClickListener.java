/*
 * Serves several buttons from one listener class. The constructor's action code picks the
 * behavior, and target and argument are cast to whatever that action needs. Action 0 passes a
 * coupon to the holder's onSelected callback while the holder is enabled. Action 1 flips a boolean
 * preference and mirrors it on an image view, and any other code dismisses a dialog and then runs
 * a callback.
 */
package app.wallet;

import android.view.View;
import android.widget.ImageView;

import com.alnera.video.vibe.repository.repo.coupon.CouponInfo;

import kotlin.Lazy;

import app.debug2.ConfirmDialogHelper;
import app.settings.store.AppSettings;
import app.text.AppHelper;
import app.ui6.LtrDialog;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function0;

public final class ToggleClickListener implements View.OnClickListener {

    /**
     * Typed as Object, so a target or argument that doesn't fit its action's cast throws
     * ClassCastException on click, not at construction.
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
                // The new state is the inverse of the stored value, which defaults to false. So
                // when the key is absent, the first click stores true and selects the image.
                boolean z = !AppSettings.getPrefs().getBoolean(AppHelper.removeMarkers("ue_(too)l_e*nab+le"), false);
                imageView.setSelected(z);
                AppSettings.getPrefs().putBoolean(AppHelper.removeMarkers("ue_(too)l_e*nab+le"), z);
                return;
            default:
                LtrDialog ltrDialog = (LtrDialog) obj;
                Function0 function0 = (Function0) obj2;
                // The dialog is dismissed before the callback runs, so the callback always starts
                // after dismiss has been requested.
                ltrDialog.dismiss();
                function0.invoke();
                return;
        }
    }

    public ToggleClickListener(int i, Object obj, Object obj2) {
        this.action = i;
        this.target = obj;
        this.argument = obj2;
    }
}
