/*
 * Handles the result of a channel-list request. On success with a non-empty list, it caches every
 * entry, invalidates the order cache for each enabled entry whose code matches the stored pay
 * method, and resets the stored preference. In every case, the listener (if present) is then
 * notified through onHistoryFailed.
 */
package com.base.paysdk.pay.util;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.base.paysdk.pay.model.PayChannelItem;
import com.base.paysdk.pay.model.PayMethod2;
import com.base.paysdk.pay.model.PayType;

import app.pay.cache.PayOrderHandler;
import app.pay.history.HistoryLoadListener;
import app.net5.ResultCallback;
import app.pay.response.PayChannelsResponse;
import app.support.Logger;
import app.text.AppHelper;

public final class WalletListCallback implements ResultCallback<PayChannelsResponse> {

    public final Context context;

    public final PayMethod2 payMethod;

    public final String cacheKey;

    public final HistoryUtils.Callback2 callback;

    public WalletListCallback(Application application, PayMethod2 payMethod, HistoryLoadListener callback, String cacheKey) {
        this.payMethod = payMethod;
        this.cacheKey = cacheKey;
        this.callback = callback;
        this.context = application;
    }

    @Override
    public void onError(Exception e) {
        Logger.logInfo(HistoryUtils.logger, AppHelper.removeMarkers("che(ckW)all*ets+ on,Res-pon.seF/ail0ure"));
        HistoryUtils.Callback2 callback = this.callback;
        if (callback != null) {
            ((HistoryLoadListener) callback).onHistoryFailed();
        }
    }

    @Override
    public void onSuccess(PayChannelsResponse payChannelsResponse) {
        Logger.logInfo(HistoryUtils.logger, AppHelper.removeMarkers("che(ckW)all*ets+ on,Res-pon.seS/ucc0ess"));
        // A null, missing or empty list skips caching, invalidation and the preference reset, but
        // the listener is still notified below.
        if (!(payChannelsResponse == null || payChannelsResponse.getAll() == null || payChannelsResponse.getAll().size() == 0)) {
            CacheStore.cacheCards(payChannelsResponse.getAll());
            for (PayChannelItem payChannelItem : payChannelsResponse.getAll()) {
                // TextUtils.equals treats two nulls as equal, so a null code on both sides also
                // counts as a match. Each matching entry triggers its own invalidation.
                if (payChannelItem.isEnabled() && TextUtils.equals(payMethod.code, payChannelItem.getCode())) {
                    PayOrderHandler.invalidateCache(this.cacheKey, PayType.WALLETS, payChannelItem.getCode());
                }
            }
            HistoryUtils.clearHistory(this.context);
        }
        // The listener is told through the same method as in onError, whatever the response
        // contained.
        HistoryUtils.Callback2 callback = this.callback;
        if (callback != null) {
            ((HistoryLoadListener) callback).onHistoryFailed();
        }
    }
}
