package app.payment.report;

import android.content.Context;
import android.content.SharedPreferences;

import com.renvero.yapsdk.yap.model.NativeListData;

import app.text.AppHelper;

/**
 * The native pay option remembered from the last payment: the "history" entries that
 * HistoryPresenter reads from the pay SDK's config store (its option, type, name, code, icon and
 * client). PayController clears them when the stored SDK version code is missing or outdated, so an
 * option saved by an older version is not offered again.
 */
public final class NativeListHelper {
    private NativeListHelper() {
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
