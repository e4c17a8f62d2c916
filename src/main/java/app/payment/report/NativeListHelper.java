package app.payment.report;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.renvero.yapsdk.yap.model.NativeListData;

import app.text.AppHelper;
import app.util6.Logger;

/**
 * The native pay option remembered from the last payment: the "history" entries that
 * HistoryPresenter reads from the pay SDK's config store (its option, type, name, code, icon and
 * client). PayController clears them when the stored SDK version code is missing or outdated, so an
 * option saved by an older version is not offered again.
 */
public final class NativeListHelper {
    /**
     * The tag the history restore logs under (HistoryPresenter's wallet and net-banking checks):
     * the native pay list's own tag (HistoryPresenter.LOG_TAG's text), as HistoryLoadCallback logs
     * the same restore. Built here rather than read from HistoryPresenter, so this class does not
     * depend on the screen.
     */
    public static final Logger.LogTag historyLogger = new Logger.LogTag(AppHelper.removeMarkers("Nat(ive)Mai*n"));

    private NativeListHelper() {
    }

    /**
     * The remembered UPI app as a list row (view type 3), built the way HistoryPresenter.rebuildList
     * lists an installed UPI app: the package is the code, its label the data, its icon the
     * drawable. Null when the app gives no label or icon; a package that is not installed throws.
     */
    public static NativeListData buildNativeListData(Context context, String packageName) throws PackageManager.NameNotFoundException {
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 256);
        if (packageInfo == null) {
            return null;
        }
        String label = packageInfo.applicationInfo.loadLabel(packageManager).toString();
        Drawable icon = packageInfo.applicationInfo.loadIcon(packageManager);
        if (TextUtils.isEmpty(packageName) || TextUtils.isEmpty(label) || icon == null) {
            return null;
        }
        NativeListData nativeListData = new NativeListData.Builder(3, label).code(packageName).enable(1).build();
        nativeListData.iconDrawable = icon;
        return nativeListData;
    }

    /**
     * Told the remembered entry once it has been checked against the current order and rebuilt as
     * a list row (HistoryLoadCallback inserts it into the native list).
     */
    public interface Listener {
        void onSuccess(NativeListData nativeListData);
    }

    /** Removes every remembered entry; the rest of the config store is left as it is. */
    public static void clear(Context context) {
        SharedPreferences.Editor edit = context
                .getSharedPreferences(AppHelper.removeMarkers("tra(n_c)onf*ig"), Context.MODE_PRIVATE)
                .edit();
        edit.remove(AppHelper.removeMarkers("his(tor)yTr*anO+pti,on"));
        edit.remove(AppHelper.removeMarkers("his(tor)yTr*anT+ype"));
        edit.remove(AppHelper.removeMarkers("his(tor)yNa*me"));
        edit.remove(AppHelper.removeMarkers("his(tor)yCo*de"));
        edit.remove(AppHelper.removeMarkers("his(tor)yIc*on"));
        edit.remove(AppHelper.removeMarkers("his(tor)yCl*ien+t"));
        edit.apply();
    }
}
