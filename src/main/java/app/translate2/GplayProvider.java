/*
 * A payment handler for the GPLAY tran type. It hands out a GPlayTranOdrAction as its task handler
 * and treats only SimpleTran as an IPU option. It accepts no option, offers no packages or default
 * URL, needs no init, allows background use, and runs the prepare task at once on the caller's
 * thread.
 */
package app.translate2;

import android.content.ContextWrapper;

import handler.PaymentHandler;

public final class GplayProvider implements PaymentHandler {
    @Override
    public final boolean acceptsOption(com.renvero.yapsdk.yap.model.TranOption option, String arg) {
        return false;
    }

    @Override
    public final String[] findPayPackages(ContextWrapper contextWrapper) {
        return null;
    }

    @Override
    public final String getDefaultUrl() {
        return null;
    }

    @Override
    public final String getTranType() {
        return com.renvero.yapsdk.yap.model.TranOdr.TRAN_TYPE.GPLAY;
    }

    @Override
    public final boolean isIpuOption(com.renvero.yapsdk.yap.model.TranOption option) {
        return option == com.renvero.yapsdk.yap.model.TranOption.SimpleTran;
    }

    @Override
    public final void onInit() {
    }

    @Override
    public final app.transaction.task.TranTaskHandler createPayTask(android.app.Activity activity, app.transaction2.TranCallback callback) {
        return new GPlayTranOdrAction(activity, callback);
    }

    @Override
    public final boolean isBackgroundAllowed() {
        return true;
    }

    @Override
    public final boolean isEnabled() {
        // The handler is enabled only when the class named by the fixed string can be loaded. Only
        // ClassNotFoundException is caught; linkage or initializer errors from forName propagate.
        try {
            Class.forName(app.text.AppHelper.removeMarkers("com(.an)dro*id.+bil,lin-gcl.ien/t.a0pi.1Bil2lin3gCl4ien5t"));
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    @Override
    public final void prepare(app.payment.report.Task2 task) {
        task.run();
    }
}
