/*
 * Handles the reply to a pay-methods request for one order and decides whether a remembered
 * payment method is still usable. On a non-empty reply it first caches the full and popular
 * channel lists under the order key, then reports the remembered method as loaded if an enabled
 * channel has the same code. If no enabled channel matches, it clears the stored history through
 * HistoryUtils before reporting failure. An error or an empty reply reports failure without
 * clearing anything. The listener is kept as a HistoryUtils.Callback2 and cast back to
 * HistoryLoadListener at each call.
 */
package com.base.paysdk.pay.util;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.base.paysdk.pay.model.PayChannelInfo;
import com.base.paysdk.pay.model.PayMethod2;
import app.pay.history.HistoryLoadListener;
import app.support.Logger;
import app.net5.ResultCallback;
import app.pay.response.PayMethodsResponse;
import app.text.AppHelper;

public final class BankCheckCallback implements ResultCallback<PayMethodsResponse>{

    public final String orderKey;
    public final PayMethod2 order;
    public final Context context;
    public final HistoryUtils.Callback2 listener;

    /**
     * The order id becomes the cache key; a null or empty id makes CacheStore skip both cache
     * writes while the matching below still runs.
     */
    public BankCheckCallback(Application context, PayMethod2 method, HistoryLoadListener listener, String orderId){
        this.orderKey = orderId;
        this.order = method;
        this.listener = listener;
        this.context = context;
    }

    @Override
    public final void onError(Exception e) {
        Logger.logInfo(HistoryUtils.logger, AppHelper.removeMarkers("che(ckN)etB*ank+ing, on-Res.pon/seF0ail1ure"));
        if (listener != null){
            ((HistoryLoadListener) listener).onHistoryFailed();
        }
    }

    @Override
    public final void onSuccess(PayMethodsResponse payMethodsResponse) {
        Logger.logInfo(HistoryUtils.logger, AppHelper.removeMarkers("che(ckN)etB*ank+ing, on-Res.pon/seS0ucc1ess"));
        if (payMethodsResponse != null && payMethodsResponse.getAll() != null){
            if(payMethodsResponse.getAll().size() != 0){
                CacheStore.cacheItems(orderKey,payMethodsResponse.getAll());
                CacheStore.cacheOrderItems(orderKey,payMethodsResponse.getPopular());
                for (PayChannelInfo tempPay :
                        payMethodsResponse.getAll()) {
                    if (tempPay.isEnabled()) {
                        if (TextUtils.equals(order.code, tempPay.getCode())) {
                            if (listener != null) {
                                ((HistoryLoadListener) listener).onHistoryLoaded(order);
                            }
                            // Returning here keeps the failure callback at the end from also
                            // firing.
                            return;
                        }
                    }
                }

                // bank not available
                HistoryUtils.clearHistory(context);
            }
        }
        if (listener != null) {
            ((HistoryLoadListener) listener).onHistoryFailed();
        }
    }
}
