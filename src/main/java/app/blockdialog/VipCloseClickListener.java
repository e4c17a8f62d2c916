/*
 * Click handler for a VIP dialog's close button. It logs a close event, dismisses the dialog and
 * blocks further taps for 600 ms.
 */
package app.blockdialog;

import app.analytics2.EventRecord;
import app.coroutine2.PayReporter;
import app.log3.FlagDefaults;
import app.text.AppHelper;
import app.ui6.LtrDialog;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;

public final class VipCloseClickListener implements View.OnClickListener {
    public final View view;
    public final Dialog dialog;

    public VipCloseClickListener(ImageView view, LtrDialog dialog) {
        this.view = view;
        this.dialog = dialog;
    }

    public final void onClick(View view) {
        // The button stays unclickable until CloseResetRunnable runs 600 ms later, so a fast
        // second tap does nothing.
        this.view.setClickable(false);
        boolean dStatus = PayReporter.INSTANCE.getSdkAvailable();
        FlagDefaults.FlagDefaultsHelper.dispatchWithDefaults(new EventRecord(AppHelper.removeMarkers("vip(_im)_en*try+_cl,ose")), false, 3);
        dialog.dismiss();
        this.view.postDelayed(new CloseResetRunnable(this.view), 600L);
    }
}
