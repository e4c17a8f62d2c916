/*
 * Completion callback that, when it finishes, notifies the stored listener through onHistoryFailed
 * if one was given, then passes the stored context to HistoryUtils.clearHistory, which overwrites
 * a stored preference.
 */
package com.base.paysdk.pay.util;

import android.app.Application;
import android.content.Context;

import com.base.paysdk.pay.util.ChannelDispatcher.FinishCallback;
import app.pay.history.HistoryLoadListener;

public final class ClearHistoryTask implements FinishCallback {
    public final Context context;
    public final HistoryUtils.Callback2 callback;

    public ClearHistoryTask(Application context, HistoryLoadListener callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onFinished() {
        if (callback != null) {
            ((HistoryLoadListener) callback).onHistoryFailed();
        }

        HistoryUtils.clearHistory(context);
    }
}
