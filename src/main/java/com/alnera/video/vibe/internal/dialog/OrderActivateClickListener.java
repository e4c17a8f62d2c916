/*
 * Confirm handler for a reseller order dialog. When the order status is 0, it sends a
 * transfer-status update for the order. It then dismisses the dialog, logs a confirm click
 * labelled by whether the status was 0, and re-enables the button after 600 ms.
 */
package com.alnera.video.vibe.internal.dialog;

import android.view.View;
import android.widget.TextView;

import com.alnera.video.vibe.lib_commons.model.TraderCmdModel;

import app.analytics3.EventTracker;
import app.api3.UserApi;
import app.lazy.MediaUtils;
import app.logging.ServiceFactory;
import app.text.AppHelper;
import app.ui6.LtrDialog;
import app.viewmodel2.StateHolder;
import kotlinx.coroutines.GlobalScope;

public final class OrderActivateClickListener implements View.OnClickListener {
    public final TraderCmdModel trader;
    public final LtrDialog dialog;
    public final View view;

    public OrderActivateClickListener(TextView textView, TraderCmdModel traderCmdModelVar, LtrDialog ltrDialog) {
        this.view = textView;
        this.trader = traderCmdModelVar;
        this.dialog = ltrDialog;
    }

    @Override
    public void onClick(View view2) {
        String str;
        this.view.setClickable(false);
        if (this.trader.getOrderStatus() == 0) {
            // GlobalScope is not bound to the dialog's lifetime, and the dismissal below does not
            // wait for this update.
            StateHolder.collectIn(MediaUtils.createBufferedFlow(ServiceFactory.getService(UserApi.class, true, true).updateTransferStatus(this.trader.getMOrderId(), AppHelper.removeMarkers("3"))), GlobalScope.INSTANCE);
        }
        this.dialog.dismiss();
        String str2 = "cli(ck";
        String str3 = "con(fir)m";
        String str4 = "act(iva)ted";
        // Status 0 picks one label and any other status picks the other; the status is read again
        // here, after the update was only started.
        if (this.trader.getOrderStatus() == 0) {
            str = "una(cti)vat*ed";
        } else {
            str = str4;
        }
        EventTracker.logResellerUserNotification(AppHelper.removeMarkers(str2), AppHelper.removeMarkers(str3), AppHelper.removeMarkers(str));
        this.view.postDelayed(new ReenableConfirmRunnable(this.view), 600);
    }
}
