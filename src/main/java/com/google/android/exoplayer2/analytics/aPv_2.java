/*
 * Holds two untyped values that three callbacks read differently. A finished consume call reads a
 * billing manager and a purchase, a ListenerSet event reads an event time and an exception, and a
 * task continuation reads a remote config fetch handler and a map. The consume path takes the
 * purchase out of the manager's processing set. It then reports success, retries, or gives up and
 * reports failure, keeping its retry state in the manager's shared counter.
 */
package com.google.android.exoplayer2.analytics;

import billing.BillingManager;

import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.google.android.exoplayer2.util.ListenerSet;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;

import app.format.StringUtils;

import java.util.Map;

import app.support.Logger;

import app.pay.store.OrderGooglePlayResponse;

import app.pay.report.PayReport;

import app.text.AppHelper;
import com.android.billingclient.api.BillingResult;

public final class aPv_2 implements ListenerSet.Event, Continuation, ConsumeResponseListener {
    public final Object is;
    public final Object zq;

    public aPv_2(Object obj, Object obj2) {
        this.is = obj;
        this.zq = obj2;
    }

    @Override
    public final void onConsumeResponse(BillingResult result, String purchaseToken) {
        BillingManager billingManager = (BillingManager) this.is;
        Purchase purchase = (Purchase) this.zq;
        // The removal comes before any branch, so it happens on success, retry and failure alike.
        billingManager.getProcessingPurchases().remove(purchase);
        int responseCode = result.getResponseCode();
        // Response code 0 is the billing library's OK code.
        if (responseCode == 0) {
            Logger.logDebug(BillingManager.Companion.getLogger(), AppHelper.removeMarkers("con(sum)e s*uc."));
            int flag = PayReport.reportFlag;
            OrderGooglePlayResponse orderGooglePlayResponse = billingManager.getOrderInfo();
            // Only the first product of the purchase is reported, so getProducts must not be empty
            // or get(0) throws.
            PayReport.PayEvents.reportPurchase(billingManager.getUserId(), billingManager.getAppKey(), AppHelper.removeMarkers("bil(lin)g_c*ons+ume,_su-c"), orderGooglePlayResponse, (String) purchase.getProducts().get(0), purchase.getPurchaseToken(), billingManager.getSkuType((String) purchase.getProducts().get(0)), AppHelper.removeMarkers(""), AppHelper.removeMarkers(""));
            // Resetting the counter gives a later purchase a fresh retry budget.
            billingManager.setCounter(0);
            billingManager.sendPurchaseToServer(purchase);
        } else if (incrementCounter(billingManager) < 3) {
            Logger.logDebug(BillingManager.Companion.getLogger(), "consume fail and retry, code: " + responseCode + " msg: " + result.getDebugMessage());
            billingManager.consumePurchase(purchase);
        } else {
            // Resetting on giving up lets the next purchase again get three attempts.
            billingManager.setCounter(0);
            Logger.logDebug(BillingManager.Companion.getLogger(), "consume fail, code: " + responseCode + " msg: " + result.getDebugMessage());
            int flag = PayReport.reportFlag;
            OrderGooglePlayResponse orderGooglePlayResponse2 = billingManager.getOrderInfo();
            PayReport.PayEvents.reportPurchase(billingManager.getUserId(), billingManager.getAppKey(), AppHelper.removeMarkers("bil(lin)g_c*ons+ume,_fa-il"), orderGooglePlayResponse2, (String) purchase.getProducts().get(0), purchase.getPurchaseToken(), billingManager.getSkuType((String) purchase.getProducts().get(0)), String.valueOf(result.getResponseCode()), result.getDebugMessage());
            // The purchase is still sent to the server after a failed consume. The callback is
            // then notified with code 6 and a message built from the response code and debug text.
            billingManager.sendPurchaseToServer(purchase);
            billingManager.notifyCallback(6, StringUtils.concatWithInt("consume fail, code: ", result.getResponseCode(), " msg: ", result.getDebugMessage()));
        }
    }

    /** Adds one to the manager's consume retry counter and returns the new count. */
    private static int incrementCounter(BillingManager billingManager) {
        billingManager.setCounter(billingManager.getCounter() + 1);
        return billingManager.getCounter();
    }

    @Override
    public void invoke(Object obj) {
        DefaultAnalyticsCollector.cg2((AnalyticsListener.EventTime) this.is, (Exception) this.zq, (AnalyticsListener) obj);
    }

    @Override
    public Object then(Task task) {
        // Passes the stored handler, the map and the finished task to ConfigFetchHandler.n0 and
        // returns its result.
        return ConfigFetchHandler.n0((ConfigFetchHandler) this.is, (Map) this.zq, task);
    }
}
