package app.mtp;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.renvero.yapsdk.yap.model.TranOdr;
import com.renvero.yapsdk.yap.model.TranOption;

import handler.PaymentHandler;
import app.payment.report.ConfigKeys;
import app.payment.report.Task2;
import app.transaction.PaySdk;
import app.transaction.task.TranTaskHandler;
import app.transaction2.TranCallback;
import app.util6.Logger;

/**
 * The MTP pay channel (MtpChannelRegistrar registers it under TRAN_TYPE.MTP; MtpNoSdkPayment keeps
 * it as its handler). It probes the device for the MTP app (ConfigKeys.packageName), the one
 * package its native route starts, and builds an MtpNoSdkTranHandler for each payment. Of the
 * options it takes the wallet (MELRIVO), the one MtpNoSdkTranHandler.handleOption serves.
 */
public final class BrowserPackageProbe implements PaymentHandler {
    public static final Logger.LogTag logger = new Logger.LogTag("BrowserPackageProbe");

    /** The MTP app's package when it is installed, else an empty array. */
    @Override
    public final String[] findPayPackages(ContextWrapper contextWrapper) {
        if (isInstalled(contextWrapper)) {
            return new String[]{ConfigKeys.packageName};
        }
        return new String[0];
    }

    /** The channel has no default address or code of its own. */
    @Override
    public final String getDefaultUrl() {
        return null;
    }

    @Override
    public final String getTranType() {
        return TranOdr.TRAN_TYPE.MTP;
    }

    /** The payment runs in another app or a web page started for a result, so not in the background. */
    @Override
    public final boolean isBackgroundAllowed() {
        return false;
    }

    /** Always usable: without the MTP app the payment goes through the web page. */
    @Override
    public final boolean isEnabled() {
        return true;
    }

    @Override
    public final boolean isIpuOption(TranOption option) {
        return false;
    }

    /** The wallet option with a code, the option MtpNoSdkTranHandler.handleOption serves (as IpuChannel for IPU). */
    @Override
    public final boolean acceptsOption(TranOption option, String code) {
        return option == TranOption.MELRIVO && !TextUtils.isEmpty(code);
    }

    /** Logs whether the MTP app is on the device when PaySdk starts. */
    @Override
    public final void onInit() {
        Application application = PaySdk.application;
        if (application != null) {
            Logger.debug(logger, "mtp app installed: " + isInstalled(application));
        }
    }

    @Override
    public final void prepare(Task2 task) {
        task.run();
    }

    @Override
    public final TranTaskHandler createPayTask(Activity activity, TranCallback callback) {
        return new MtpNoSdkTranHandler(activity, callback);
    }

    private static boolean isInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo(ConfigKeys.packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
