package app.payment.report;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.renvero.yapsdk.yap.model.NBModel;
import com.renvero.yapsdk.yap.model.NativeListData;
import com.renvero.yapsdk.yap.network.response.NBListResponse;

import app.history.HistoryLoadCallback;
import app.request2.ResponseListener;
import app.text.AppHelper;
import app.util6.Logger;

/**
 * Checks whether the bank of the remembered net banking entry (HistoryPresenter's history restore)
 * is still offered, as the pay SDK's other flavour does (com.base.paysdk.pay.util.BankCheckCallback):
 * the bank lists are cached under the remembered tran type; an enabled bank with the entry's code
 * restores the entry; otherwise the remembered entry is cleared and the restore reported failed.
 */
public final class NbListCallback implements ResponseListener<NBListResponse> {
    public final Context context;
    public final NativeListData entry;
    public final String tranType;
    public final HistoryLoadCallback callback;

    public NbListCallback(Application context, NativeListData entry, String tranType, HistoryLoadCallback callback) {
        this.context = context;
        this.entry = entry;
        this.tranType = tranType;
        this.callback = callback;
    }

    /**
     * Network errors report failure but leave the stored history alone.
     */
    @Override
    public final void onError(Exception e) {
        Logger.info(NativeListHelper.historyLogger, AppHelper.removeMarkers("che(ckN)etB*ank+ing, on-Res.pon/seF0ail1ure"));
        if (callback != null) {
            HistoryLoadCallback.onHistoryLoadFail();
        }
    }

    @Override
    public final void onSuccess(NBListResponse response) {
        Logger.info(NativeListHelper.historyLogger, AppHelper.removeMarkers("che(ckN)etB*ank+ing, on-Res.pon/seS0ucc1ess"));
        if (response != null && response.getAllList() != null) {
            // The full and popular lists are cached under the tran type only when the full list
            // is non-empty.
            if (response.getAllList().size() != 0) {
                ResponseCache.cacheNbList(tranType, response.getAllList());
                ResponseCache.cachePopularList(tranType, response.getPopularList());
                // The first enabled bank with the entry's code restores the entry.
                for (NBModel bank : response.getAllList()) {
                    if (bank.isEnable() && TextUtils.equals(entry.code, bank.getCode())) {
                        if (callback != null) {
                            callback.onSuccess(entry);
                        }
                        return;
                    }
                }
                // bank not available
                NativeListHelper.clear(context);
            }
        }
        // Reached when the response was null or empty, or when no enabled bank matched. In the
        // no-match case, history has already been cleared.
        if (callback != null) {
            HistoryLoadCallback.onHistoryLoadFail();
        }
    }
}
