package app.payment.report;

import android.app.Application;
import android.content.Context;

import app.history.HistoryLoadCallback;

/**
 * Run by CardUtils.fetchData once the marker wallet's channel is ready (HistoryPresenter's history
 * restore): the remembered wallet is not restored; the restore is reported failed and the
 * remembered entry is cleared, as the pay SDK's other flavour does
 * (com.base.paysdk.pay.util.ClearHistoryTask).
 */
public final class ClearHistoryTask implements Task2 {
    public final Context context;
    public final HistoryLoadCallback callback;

    public ClearHistoryTask(Application context, HistoryLoadCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * Tells the listener, if one is set, before clearing the stored choice. A null listener is
     * skipped and the clearing still runs.
     */
    @Override
    public final void run() {
        if (callback != null) {
            HistoryLoadCallback.onHistoryLoadFail();
        }
        NativeListHelper.clear(context);
    }
}
