/*
 * A PaymentHandler with fixed answers: no package lookup, no default URL, always enabled, accepts
 * no option and disallows background use. prepare runs the given task at once, and createPayTask
 * returns a WebTranImpl built from the activity and the callback.
 */
package app.webpay;

import android.app.Activity;
import android.content.ContextWrapper;

import com.renvero.yapsdk.yap.model.TranOption;

import app.payment.report.Task2;
import app.text.AppHelper;
import app.transaction.task.TranTaskHandler;
import app.transaction2.TranCallback;

import handler.PaymentHandler;

public final class WebPayProvider implements PaymentHandler {

    @Override
    public final void onInit() {
    }

    @Override
    public final String[] findPayPackages(ContextWrapper context) {
        return null;
    }

    @Override
    public final String getTranType() {
        return AppHelper.removeMarkers("web(pay");
    }

    @Override
    public final String getDefaultUrl() {
        return null;
    }

    @Override
    public final boolean isEnabled() {
        return true;
    }

    @Override
    public final void prepare(Task2 task) {
        task.run();
    }

    @Override
    public final TranTaskHandler createPayTask(Activity activity, TranCallback errorCallback) {
        return new WebTranImpl(activity, errorCallback);
    }

    @Override
    public final boolean acceptsOption(TranOption tranOption, String account) {
        return false;
    }

    @Override
    public final boolean isBackgroundAllowed() {
        return false;
    }

    @Override
    public final boolean isIpuOption(TranOption option) {
        // Only TranOption.WebTran is reported as an IPU option; every other option gives false.
        return option == TranOption.WebTran;
    }

}
