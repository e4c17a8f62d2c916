/*
 * Payment handler for the IPU transaction type. It finds installed apps that can open the
 * configured IPU URI, gives fixed answers to the capability queries, runs preparation tasks at
 * once and creates an IpuTranHandler for each payment. The only option it accepts is
 * TranOption.IPU.
 */
package app.ipu;

import android.app.Activity;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.renvero.yapsdk.yap.model.TranOdr;
import com.renvero.yapsdk.yap.model.TranOption;

import java.util.List;

import handler.PaymentHandler;
import app.payment.report.ConfigKeys;
import app.payment.report.Task2;
import app.transaction.task.TranTaskHandler;
import app.text.AppHelper;
import app.transaction2.TranCallback;

public final class IpuChannel implements PaymentHandler {
    @Override
    public final String[] findPayPackages(ContextWrapper contextWrapper) {
        Intent intent = new Intent();
        intent.setAction(AppHelper.removeMarkers("and(roi)d.i*nte+nt.,act-ion..VI/EW"));
        intent.setData(Uri.parse(ConfigKeys.ipuUri));
        PackageManager packageManager = contextWrapper.getPackageManager();
        int i = 0;
        List<ResolveInfo> resolveInfos = packageManager.queryIntentActivities(intent, 0);
        String[] packages = new String[resolveInfos.size()];
        // last is -1 when there are no results, so the loop is skipped; otherwise i runs from 0 to
        // last, e.g. three results fill indexes 0, 1 and 2.
        int last = resolveInfos.size() - 1;
        if (last >= 0) {
            while (true) {
                int next = i + 1;
                packages[i] = resolveInfos.get(i).activityInfo.packageName;
                if (next > last) {
                    break;
                }
                i = next;
            }
        }
        return packages;
    }

    @Override
    public final String getDefaultUrl() {
        return null;
    }

    @Override
    public final String getTranType() {
        return TranOdr.TRAN_TYPE.IPU;
    }

    @Override
    public final boolean isBackgroundAllowed() {
        return false;
    }

    @Override
    public final boolean isEnabled() {
        return true;
    }

    @Override
    public final boolean isIpuOption(TranOption option) {
        return option == TranOption.IPU;
    }

    @Override
    public final boolean acceptsOption(TranOption option, String str) {
        // True only when option is IPU and str is non-empty; a null option or an empty str gives
        // false.
        return (option == null || TextUtils.isEmpty(str) || option != TranOption.IPU) ? false : true;
    }

    @Override
    public final void onInit() {
    }

    @Override
    public final void prepare(Task2 task2) {
        // This channel needs no setup, so the task is run at once.
        task2.run();
    }

    @Override
    public final TranTaskHandler createPayTask(Activity activity, TranCallback callback) {
        return new IpuTranHandler(activity, callback);
    }
}
