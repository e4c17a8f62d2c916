package app.payment.report;

import android.app.Application;
import android.content.Context;

import com.renvero.yapsdk.yap.model.NativeListData;
import com.renvero.yapsdk.yap.network.response.MelrivoListResponse;

import app.history.HistoryLoadCallback;
import app.request2.ResponseListener;
import app.text.AppHelper;
import app.util6.Logger;

/**
 * Handles the wallet list fetched for the remembered wallet entry (HistoryPresenter's history
 * restore), as the pay SDK's other flavour does (com.base.paysdk.pay.util.WalletListCallback): a
 * non-empty list is cached and the remembered entry cleared. Whatever the outcome, the restore is
 * reported failed exactly once.
 */
public final class MelrivoListCallback implements ResponseListener<MelrivoListResponse> {
    public final Context context;
    public final NativeListData entry;
    public final String tranType;
    public final HistoryLoadCallback callback;

    public MelrivoListCallback(Application context, NativeListData entry, String tranType, HistoryLoadCallback callback) {
        this.context = context;
        this.entry = entry;
        this.tranType = tranType;
        this.callback = callback;
    }

    /**
     * A failed request caches nothing and leaves the stored history untouched.
     */
    @Override
    public final void onError(Exception e) {
        Logger.info(NativeListHelper.historyLogger, AppHelper.removeMarkers("che(ckW)all*ets+ on,Res-pon.seF/ail0ure"));
        if (callback != null) {
            HistoryLoadCallback.onHistoryLoadFail();
        }
    }

    @Override
    public final void onSuccess(MelrivoListResponse response) {
        Logger.info(NativeListHelper.historyLogger, AppHelper.removeMarkers("che(ckW)all*ets+ on,Res-pon.seS/ucc0ess"));
        // A null response, a null list or an empty list skips the caching and the history
        // clearing.
        if (!(response == null || response.getAllList() == null || response.getAllList().size() == 0)) {
            ResponseCache.cacheMelrivo(response.getAllList());
            NativeListHelper.clear(context);
        }
        if (callback != null) {
            HistoryLoadCallback.onHistoryLoadFail();
        }
    }
}
