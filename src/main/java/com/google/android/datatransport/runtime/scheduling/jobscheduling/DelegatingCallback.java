/*
 * Routes four kinds of callback through one object: the constructor stores a kind, a receiver and
 * a payload, and each interface method casts receiver and payload to the types it needs. execute,
 * invoke and then each make a single forwarding call, to Uploader, DefaultAnalyticsCollector and
 * ConfigFetchHandler respectively. onProductDetailsResponse does most of the work: with a
 * BillingManager receiver and an Activity payload, it turns the first queried ProductDetails into
 * BillingFlowParams. It then logs a launch event and drives BillingClientImpl's launch path, which
 * ends by starting ProxyBillingActivity with the returned buy intent or by reporting a
 * BillingResult. The fields are final and set once, so instances share no mutable state, and any
 * throwable raised inside the billing callback leaves it unchanged through sneakyThrow.
 */
package com.google.android.datatransport.runtime.scheduling.jobscheduling;

import app.format.StringUtils;

import billing.BillingManager;

import app.pay.report.AesCrypto;
import app.pay.report.PayReport;
import app.pay.report.PrefsCrypto;
import app.offline.resource.LogUtil;
import app.text.AppHelper;
import app.support.Logger;
import app.lifecycle4.PaySdk;
import analytics2.EventLogger;
import app.pay.store.OrderGooglePlayResponse;

import android.app.Activity;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProxyBillingActivity;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.aLJ;
import com.android.billingclient.api.aU3;
import com.android.billingclient.api.zzac;
import com.android.billingclient.api.zzad;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.util.ListenerSet;
import com.google.android.gms.internal.play_billing.zzaa;
import com.google.android.gms.internal.play_billing.zzai;
import com.google.android.gms.internal.play_billing.zzan;
import com.google.android.gms.internal.play_billing.zzb;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import com.android.billingclient.api.BillingClientImpl;

public final class DelegatingCallback implements SynchronizationGuard.CriticalSection, ListenerSet.Event, Continuation, ProductDetailsResponseListener {
    // Selects which analytics callback invoke dispatches to
    public final int kind;
    /**
     * The object each callback acts on: an Uploader for execute, a BillingManager for
     * onProductDetailsResponse, an AnalyticsListener.EventTime for invoke and a ConfigFetchHandler
     * for then; a receiver of the wrong type fails with ClassCastException only when that method
     * runs.
     */
    public final Object receiver;
    /**
     * Second argument handed to the callback: a Map for execute, the launching Activity for
     * onProductDetailsResponse, a MediaLoadData or String (chosen by kind) for invoke, and a Date
     * for then.
     */
    public final Object payload;

    /**
     * Stores the three values without checks, so null or mismatched arguments are accepted here
     * and surface only when a callback casts or dereferences them.
     */
    public DelegatingCallback(final int kind, final Object receiver, final Object payload) {
        this.kind = kind;
        this.receiver = receiver;
        this.payload = payload;
    }

    /**
     * Critical-section body: the result is whatever Uploader.c3 returns for the stored receiver
     * and the payload cast to Map.
     */
    @Override
    public final Object execute() {
        return Uploader.c3((Uploader)this.receiver, (Map)this.payload);
    }

    /**
     * Runs when the pre-purchase product query completes; response code 0 is the Play Billing
     * success code, and only the first element of the list is ever used for the purchase.
     */
    @Override
    public final void onProductDetailsResponse(final BillingResult result, final List list) {
        // Everything is wrapped so that any throwable from the body, checked or not, is rethrown
        // unchanged through sneakyThrow instead of being declared.
        try {
            final BillingManager billingManager = (BillingManager)this.receiver;
            final Activity activity = (Activity)this.payload;
            final Logger.LogTag logger = BillingManager.Companion.getLogger();
            final int responseCode = result.getResponseCode();
            final Logger.LogTag logger2 = BillingManager.Companion.getLogger();
            // Any non-zero code, or success with an empty list, aborts before a purchase is
            // attempted and reports code 6 to the manager; the list is only read when the code is
            // 0, so a null list with code 0 throws and is rethrown.
            if (responseCode != 0 || list.isEmpty()) {
                Logger.logError(logger, "query sku detail error before purchase. code: " + result.getResponseCode() + " msg: " + result.getDebugMessage());
                billingManager.notifyCallback(6, StringUtils.concatWithInt("query sku detail error before purchase. code: ", result.getResponseCode(), " msg: ", result.getDebugMessage()));
            }
            else {
                // Plain account identifier built by LogUtil.concat3 from the app key, an
                // underscore and the user id; it is encrypted below before it goes anywhere.
                final String rawAccountId = LogUtil.concat3(billingManager.getAppKey(), "_", billingManager.getUserId());
                String secretKey = null;
                // The stored value is used when PrefsCrypto.preferences exists and returns non-null;
                // otherwise the removeMarkers("") fallback is used. The IV block below follows the
                // same rule.
                readKey: {
                    if (PrefsCrypto.preferences != null) {
                        final PrefsCrypto.EncryptedPreferences prefs = PrefsCrypto.preferences;
                        final String keyPref = AppHelper.removeMarkers("gp_(pay)_ke*y");
                        // Computed first so it can serve as the default that getString returns
                        // when the key is absent.
                        secretKey = AppHelper.removeMarkers("");
                        secretKey = prefs.getString(keyPref, secretKey);
                        if (secretKey != null) {
                            break readKey;
                        }
                    }
                    // Reached when there is no preference store or the stored lookup produced
                    // null.
                    secretKey = AppHelper.removeMarkers("");
                }
                String initVector = null;
                readIv: {
                    if (PrefsCrypto.preferences != null) {
                        final PrefsCrypto.EncryptedPreferences prefs2 = PrefsCrypto.preferences;
                        final String ivPref = AppHelper.removeMarkers("gp_(pay)_iv");
                        initVector = AppHelper.removeMarkers("");
                        initVector = prefs2.getString(ivPref, initVector);
                        if (initVector != null) {
                            break readIv;
                        }
                    }
                    initVector = AppHelper.removeMarkers("");
                }
                // The encrypted value is what travels on: it becomes builder.iZ, then
                // billingFlowParams.c1, and finally the accountId bundle entry whenever it is
                // non-empty.
                final String accountId = AesCrypto.encrypt(rawAccountId, secretKey, initVector);
                final ArrayList paramsList = new ArrayList();
                final BillingFlowParams.ProductDetailsParams.Builder detailsParamsBuilder = new BillingFlowParams.ProductDetailsParams.Builder();
                // Only element 0 is turned into ProductDetailsParams, so paramsList always holds
                // exactly one entry and further queried products are ignored.
                final ProductDetails productDetails = (ProductDetails)list.get(0);
                detailsParamsBuilder.iZ = productDetails;
                // The offer token is copied only when iZ() returns a value and its c3 is non-null;
                // otherwise c1 stays unset, which the subscription check below then rejects.
                if (productDetails.iZ() != null) {
                    productDetails.iZ().getClass();
                    final String offerToken = productDetails.iZ().c3;
                    if (offerToken != null) {
                        detailsParamsBuilder.c1 = offerToken;
                    }
                }
                // zzaa.zzc is called with the product details and the message shown; the second
                // call is made only when the product's zX is non-null, pairing it with the offer
                // token requirement.
                zzaa.zzc(detailsParamsBuilder.iZ, "ProductDetails is required for constructing ProductDetailsParams.");
                if (detailsParamsBuilder.iZ.zX != null) {
                    zzaa.zzc(detailsParamsBuilder.c1, "offerToken is required for constructing ProductDetailsParams for subscriptions.");
                }
                paramsList.add(new BillingFlowParams.ProductDetailsParams(detailsParamsBuilder));
                final BillingFlowParams.Builder builder = new BillingFlowParams.Builder();
                final BillingFlowParams.SubscriptionUpdateParams.Builder subscriptionUpdateParamsBuilder = new BillingFlowParams.SubscriptionUpdateParams.Builder();
                // Setting this flag true is what lets the check at the old-SKU validation pass
                // even though neither an old purchase token nor an external transaction id is
                // supplied.
                subscriptionUpdateParamsBuilder.iZ = true;
                builder.c3 = subscriptionUpdateParamsBuilder;
                builder.c1 = new ArrayList(paramsList);
                builder.iZ = accountId;
                // empty ^ true is simply !empty; since paramsList holds one entry, this branch is
                // always taken and the exception at the end of the block is not reached from here.
                final boolean empty = builder.c1.isEmpty();
                final boolean hasProducts = true;
                if (empty ^ true) {
                    final BillingFlowParams.ProductDetailsParams paramsMismatch = (BillingFlowParams.ProductDetailsParams)builder.c1.get(0);
                    // Rejects null entries and requires every entry after the first to share the
                    // first entry's product type unless it is play_pass_subs; with a single entry
                    // only the null check applies.
                    for (int i = 0; i < builder.c1.size(); ++i) {
                        final BillingFlowParams.ProductDetailsParams productDetailsParams = (BillingFlowParams.ProductDetailsParams)builder.c1.get(i);
                        if (productDetailsParams == null) {
                            throw new IllegalArgumentException("ProductDetailsParams cannot be null.");
                        }
                        if (i != 0) {
                            final String firstType = paramsMismatch.iZ.is;
                            if (!productDetailsParams.iZ.is.equals(firstType) && !productDetailsParams.iZ.is.equals("play_pass_subs")) {
                                throw new IllegalArgumentException("All products should have same ProductType.");
                            }
                        }
                    }
                    // Package name read with optString from the first product; each other product
                    // must match it unless either side is play_pass_subs.
                    final String packageName = paramsMismatch.iZ.c1.optString("packageName");
                    final Iterator iterator = builder.c1.iterator();
                    while (iterator.hasNext()) {
                        final BillingFlowParams.ProductDetailsParams productDetailsParams2 = (BillingFlowParams.ProductDetailsParams)iterator.next();
                        if (!paramsMismatch.iZ.is.equals("play_pass_subs") && !productDetailsParams2.iZ.is.equals("play_pass_subs")) {
                            if (!packageName.equals(productDetailsParams2.iZ.c1.optString("packageName"))) {
                                throw new IllegalArgumentException("All products must have the same package name.");
                            }
                        }
                    }
                    final BillingFlowParams billingFlowParams = new BillingFlowParams();
                    // True only when the list is non-empty and the first product carries a
                    // non-empty package name; hasProducts is always true so it does not change the
                    // outcome.
                    billingFlowParams.iZ = (!builder.c1.isEmpty() && !((BillingFlowParams.ProductDetailsParams)builder.c1.get(0)).iZ.c1.optString("packageName").isEmpty() && hasProducts);
                    billingFlowParams.c1 = builder.iZ;
                    billingFlowParams.c3 = null;
                    final BillingFlowParams.SubscriptionUpdateParams.Builder updateParamsBuilder = builder.c3;
                    updateParamsBuilder.getClass();
                    // Both isEmpty(null) calls are true, so hasOldSkuInfo and
                    // hasExternalTransactionId are both false; the first throw cannot fire and the
                    // second is skipped because the builder flag was set true above.
                    final boolean hasOldSkuInfo = !(TextUtils.isEmpty(null) && TextUtils.isEmpty(null));
                    final boolean hasExternalTransactionId = TextUtils.isEmpty(null) ^ true;
                    if (hasOldSkuInfo && hasExternalTransactionId) {
                        throw new IllegalArgumentException("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.");
                    }
                    if (!updateParamsBuilder.iZ && !hasOldSkuInfo && !hasExternalTransactionId) {
                        throw new IllegalArgumentException("Old SKU purchase information(token/id) or original external transaction id must be provided.");
                    }
                    // All-empty update parameters: null token, mode 0 and null external id mean
                    // prorationMode, oldSkuPurchaseToken and originalExternalTransactionId are all
                    // left out of the bundle.
                    final BillingFlowParams.SubscriptionUpdateParams subscriptionUpdateParams = new BillingFlowParams.SubscriptionUpdateParams();
                    subscriptionUpdateParams.iZ = null;
                    subscriptionUpdateParams.c3 = 0;
                    subscriptionUpdateParams.c1 = null;
                    billingFlowParams.is = subscriptionUpdateParams;
                    // qD is the SkuDetails list and stays empty, so the launch path below always
                    // takes the ProductDetails branch; up false keeps
                    // isOfferPersonalizedByDeveloper out of the bundle.
                    billingFlowParams.qD = new ArrayList();
                    billingFlowParams.up = false;
                    final ArrayList builtParams = builder.c1;
                    List immutableParams;
                    // builder.c1 was assigned a fresh list above, so the zzai.zzj branch is the
                    // one taken; zzai.zzk covers only a null list.
                    if (builtParams != null) {
                        immutableParams = zzai.zzj(builtParams);
                    }
                    else {
                        immutableParams = zzai.zzk();
                    }
                    billingFlowParams.n0 = immutableParams;
                    // Logs the encrypted account id, not the plain app key and user id pair.
                    Logger.logDebug(logger2, "launch billing flow. accountId = ".concat(accountId));
                    final int reportFlag = PayReport.FLAG_DISABLED;
                    final String userId = billingManager.getUserId();
                    final String appKey = billingManager.getAppKey();
                    final OrderGooglePlayResponse orderInfo = billingManager.getOrderInfo();
                    final EventLogger eventLogger = EventLogger.getInstance();
                    final Application application = PaySdk.getApplication();
                    final String eventName = AppHelper.removeMarkers("bil(lin)g_l*aun+ch_,flo-w");
                    String userIdValue;
                    // Each value sent with the event falls back to removeMarkers("") when its
                    // source is null, so no null reaches the logger.
                    if ((userIdValue = userId) == null) {
                        userIdValue = AppHelper.removeMarkers("");
                    }
                    // Eighteen slots laid out as nine key/value pairs: even indexes hold keys, odd
                    // indexes hold values.
                    final Object[] eventParams = new Object[18];
                    eventParams[0] = AppHelper.removeMarkers("gam(e_p)ay_*mid");
                    String appKeyValue;
                    if ((appKeyValue = appKey) == null) {
                        appKeyValue = AppHelper.removeMarkers("");
                    }
                    eventParams[1] = appKeyValue;
                    eventParams[2] = AppHelper.removeMarkers("pay(_ch)ann*el");
                    eventParams[3] = AppHelper.removeMarkers("goo(gle)_pl*ay");
                    eventParams[4] = AppHelper.removeMarkers("pay(_sd)k_a*nm");
                    eventParams[5] = AppHelper.removeMarkers("pay(_sd)k");
                    eventParams[6] = AppHelper.removeMarkers("m_o(rde)r_i*d");
                    String mOrderId;
                    // orderInfo may be null; each order field falls back independently, so a
                    // present order with a null order id still reports its product id, amount and
                    // the rest.
                    if (orderInfo == null || (mOrderId = orderInfo.getMOrderId()) == null) {
                        mOrderId = AppHelper.removeMarkers("");
                    }
                    eventParams[7] = mOrderId;
                    eventParams[8] = AppHelper.removeMarkers("ord(er_)id");
                    String orderId;
                    if (orderInfo == null || (orderId = orderInfo.getOrderId()) == null) {
                        orderId = AppHelper.removeMarkers("");
                    }
                    eventParams[9] = orderId;
                    eventParams[10] = AppHelper.removeMarkers("pro(duc)t_i*d");
                    String productId;
                    if (orderInfo == null || (productId = orderInfo.getProductId()) == null) {
                        productId = AppHelper.removeMarkers("");
                    }
                    eventParams[11] = productId;
                    eventParams[12] = AppHelper.removeMarkers("sku(_ty)pe");
                    String skuType;
                    if (orderInfo == null || (skuType = orderInfo.getSkuType()) == null) {
                        skuType = AppHelper.removeMarkers("");
                    }
                    eventParams[13] = skuType;
                    eventParams[14] = AppHelper.removeMarkers("amo(unt");
                    String amount;
                    if (orderInfo == null || (amount = orderInfo.getAmount()) == null) {
                        amount = AppHelper.removeMarkers("");
                    }
                    eventParams[15] = amount;
                    eventParams[16] = AppHelper.removeMarkers("uni(t");
                    String unit;
                    if (orderInfo == null || (unit = orderInfo.getUnit()) == null) {
                        unit = AppHelper.removeMarkers("");
                    }
                    eventParams[17] = unit;
                    // The event is logged before the client is checked, so it is recorded even
                    // when the launch that follows fails.
                    eventLogger.log2(application, eventName, userIdValue, eventParams);
                    final BillingClientImpl billingClient = billingManager.getBillingClient();
                    // Client not set up: the failure is recorded through zq with code 12 and
                    // aU3.VU, and unlike the later failures up is not called here.
                    if (billingClient.is == null || billingClient.is.c1 == null) {
                        billingClient.zq(aLJ.iZ(12, 2, aU3.VU));
                    }
                    else if (!billingClient.c3()) {
                        final BillingResult notReadyResult = aU3.zo;
                        billingClient.zq(aLJ.iZ(2, 2, notReadyResult));
                        billingClient.up(notReadyResult);
                    }
                    else {
                        // Copied from qD, which is empty, so skuDetails below is null and the
                        // SkuDetails branches are skipped.
                        final ArrayList skuDetailsList = new ArrayList();
                        skuDetailsList.addAll(billingFlowParams.qD);
                        final List productParamsList = billingFlowParams.n0;
                        // Both lists are read with zzan.zza using null as the fallback;
                        // firstParams is the single ProductDetailsParams built earlier.
                        final SkuDetails skuDetails = (SkuDetails)zzan.zza(skuDetailsList, null);
                        final BillingFlowParams.ProductDetailsParams firstParams = (BillingFlowParams.ProductDetailsParams)zzan.zza(productParamsList, null);
                        // SkuDetails-based purchases are not supported by this build
                        if (skuDetails != null) {
                            throw null;
                        }
                        final ProductDetails firstProduct = firstParams.iZ;
                        final String firstProductId = firstProduct.c3;
                        final String productType = firstProduct.is;
                        // A subs product needs the client's Fv flag; without it code 9 and aU3.EY
                        // are reported and nothing is launched.
                        if (productType.equals("subs") && !billingClient.Fv) {
                            zzb.zzk("BillingClient", "Current client doesn't support subscriptions.");
                            final BillingResult subsResult = aU3.EY;
                            billingClient.zq(aLJ.iZ(9, 2, subsResult));
                            billingClient.up(subsResult);
                        }
                        else {
                            final BillingFlowParams.SubscriptionUpdateParams updateParams = billingFlowParams.is;
                            // When the encrypted account id is non-null c1 is set, so this
                            // condition holds and the client must have zq; otherwise code 18 is
                            // reported and the method returns.
                            if (billingFlowParams.c1 != null || billingFlowParams.c3 != null || updateParams.c1 != null || updateParams.c3 != 0 || billingFlowParams.iZ || billingFlowParams.up) {
                                if (!billingClient.zq) {
                                    zzb.zzk("BillingClient", "Current client doesn't support extra params for buy intent.");
                                    final BillingResult extraParamsResult = aU3.qD;
                                    billingClient.zq(aLJ.iZ(18, 2, extraParamsResult));
                                    billingClient.up(extraParamsResult);
                                    return;
                                }
                            }
                            // skuDetailsList is empty here, so the multi-item check cannot
                            // trigger; the ProductDetails check below requires Wt because the
                            // product list is never empty.
                            if (skuDetailsList.size() > 1 && !billingClient.QV) {
                                zzb.zzk("BillingClient", "Current client doesn't support multi-item purchases.");
                                final BillingResult multiItemResult = aU3.M9;
                                billingClient.zq(aLJ.iZ(19, 2, multiItemResult));
                                billingClient.up(multiItemResult);
                            }
                            else if (!productParamsList.isEmpty() && !billingClient.Wt) {
                                zzb.zzk("BillingClient", "Current client doesn't support purchases with ProductDetails.");
                                final BillingResult productDetailsResult = aU3.Wt;
                                billingClient.zq(aLJ.iZ(20, 2, productDetailsResult));
                                billingClient.up(productDetailsResult);
                            }
                            else {
                                // Set to 1 only when skuPackageName is added to the bundle; it
                                // feeds the API version choice.
                                int skuPackageFlag = 0;
                                // Failure code recorded when the buy request fails: 78 for the
                                // bundle path, 80 for the zzad path, replaced by 23 when a
                                // response bundle came back with a non-zero code.
                                int errorCode;
                                Future future;
                                if (billingClient.zq) {
                                    final boolean enablePending = billingClient.EY;
                                    billingClient.abu.getClass();
                                    billingClient.abu.getClass();
                                    final boolean ag2 = billingClient.ag2;
                                    final String libraryVersion = billingClient.c1;
                                    // Library version is always sent; every other entry below is
                                    // added only when its source value is set.
                                    final Bundle bundle = new Bundle();
                                    bundle.putString("playBillingLibraryVersion", libraryVersion);
                                    final int prorationMode = billingFlowParams.is.c3;
                                    if (prorationMode != 0) {
                                        bundle.putInt("prorationMode", prorationMode);
                                    }
                                    if (!TextUtils.isEmpty(billingFlowParams.c1)) {
                                        bundle.putString("accountId", billingFlowParams.c1);
                                    }
                                    if (!TextUtils.isEmpty(billingFlowParams.c3)) {
                                        bundle.putString("obfuscatedProfileId", billingFlowParams.c3);
                                    }
                                    if (billingFlowParams.up) {
                                        bundle.putBoolean("isOfferPersonalizedByDeveloper", true);
                                    }
                                    // isEmpty(null) is always true, so skusToReplace,
                                    // oldSkuPurchaseId and paymentsPurchaseParams are never put in
                                    // the bundle.
                                    if (!TextUtils.isEmpty(null)) {
                                        bundle.putStringArrayList("skusToReplace", new ArrayList<>(Arrays.asList(new String[]{null})));
                                    }
                                    if (!TextUtils.isEmpty(billingFlowParams.is.iZ)) {
                                        bundle.putString("oldSkuPurchaseToken", billingFlowParams.is.iZ);
                                    }
                                    if (!TextUtils.isEmpty(null)) {
                                        bundle.putString("oldSkuPurchaseId", null);
                                    }
                                    if (!TextUtils.isEmpty(billingFlowParams.is.c1)) {
                                        bundle.putString("originalExternalTransactionId", billingFlowParams.is.c1);
                                    }
                                    if (!TextUtils.isEmpty(null)) {
                                        bundle.putString("paymentsPurchaseParams", null);
                                    }
                                    // Flags copied from the client: EY adds enablePendingPurchases
                                    // and ag2 adds enableAlternativeBilling.
                                    if (enablePending) {
                                        bundle.putBoolean("enablePendingPurchases", true);
                                    }
                                    if (ag2) {
                                        bundle.putBoolean("enableAlternativeBilling", true);
                                    }
                                    // Always the branch taken here, since skuDetailsList is empty.
                                    // Every product contributes its offer token, possibly null,
                                    // plus its qD token and up doc id when non-empty, and only
                                    // products after the first go into additionalSkus. Two
                                    // products A and B give two offer tokens and additionalSkus
                                    // holding only B's id and type.
                                    if (skuDetailsList.isEmpty()) {
                                        // Capacities are size() - 1, so this relies on the product
                                        // list holding at least one entry, which the earlier
                                        // checks ensure.
                                        final ArrayList<String> additionalSkus = new ArrayList<>(productParamsList.size() - 1);
                                        final ArrayList<String> additionalSkuTypes = new ArrayList<>(productParamsList.size() - 1);
                                        final ArrayList<String> skuDetailsTokens = new ArrayList<>();
                                        final ArrayList<String> offerIdTokens = new ArrayList<>();
                                        final ArrayList<String> serializedDocIds = new ArrayList<>();
                                        for (int j = 0; j < productParamsList.size(); ++j) {
                                            final BillingFlowParams.ProductDetailsParams params = (BillingFlowParams.ProductDetailsParams)productParamsList.get(j);
                                            final ProductDetails details = params.iZ;
                                            if (!details.qD.isEmpty()) {
                                                skuDetailsTokens.add(details.qD);
                                            }
                                            offerIdTokens.add(params.c1);
                                            if (!TextUtils.isEmpty(details.up)) {
                                                serializedDocIds.add(details.up);
                                            }
                                            if (j > 0) {
                                                additionalSkus.add(((BillingFlowParams.ProductDetailsParams)productParamsList.get(j)).iZ.c3);
                                                additionalSkuTypes.add(((BillingFlowParams.ProductDetailsParams)productParamsList.get(j)).iZ.is);
                                            }
                                        }
                                        bundle.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerIdTokens);
                                        if (!skuDetailsTokens.isEmpty()) {
                                            bundle.putStringArrayList("skuDetailsTokens", skuDetailsTokens);
                                        }
                                        if (!serializedDocIds.isEmpty()) {
                                            bundle.putStringArrayList("SKU_SERIALIZED_DOCID_LIST", serializedDocIds);
                                        }
                                        // With the single product built above, both additional
                                        // lists stay empty and neither key is added.
                                        if (!additionalSkus.isEmpty()) {
                                            bundle.putStringArrayList("additionalSkus", additionalSkus);
                                            bundle.putStringArrayList("additionalSkuTypes", additionalSkuTypes);
                                        }
                                    }
                                    else {
                                        final ArrayList<String> skuTokens = new ArrayList<>();
                                        new ArrayList();
                                        new ArrayList();
                                        new ArrayList();
                                        new ArrayList();
                                        final Iterator skuIterator = skuDetailsList.iterator();
                                        while (skuIterator.hasNext()) {
                                            ((SkuDetails)skuIterator.next()).getClass();
                                            throw null;
                                        }
                                        if (!skuTokens.isEmpty()) {
                                            bundle.putStringArrayList("skuDetailsTokens", skuTokens);
                                        }
                                        if (skuDetailsList.size() > 1) {
                                            final ArrayList<String> additionalSkuIds = new ArrayList<>(skuDetailsList.size() - 1);
                                            final ArrayList<String> additionalSkuTypeList = new ArrayList<>(skuDetailsList.size() - 1);
                                            for (int k = 1; k < skuDetailsList.size(); ++k) {
                                                ((SkuDetails)skuDetailsList.get(k)).getClass();
                                                throw null;
                                            }
                                            bundle.putStringArrayList("additionalSkus", additionalSkuIds);
                                            bundle.putStringArrayList("additionalSkuTypes", additionalSkuTypeList);
                                        }
                                    }
                                    // The product path always adds SKU_OFFER_ID_TOKEN_LIST, so the
                                    // client must have Kw; otherwise code 21 is reported and the
                                    // method returns without sending the request.
                                    if (bundle.containsKey("SKU_OFFER_ID_TOKEN_LIST") && !billingClient.Kw) {
                                        final BillingResult offerTokenResult = aU3.QV;
                                        billingClient.zq(aLJ.iZ(21, 2, offerTokenResult));
                                        billingClient.up(offerTokenResult);
                                        return;
                                    }
                                    if (skuDetails != null) {
                                        throw null;
                                    }
                                    // Read twice with optString; a non-empty package name adds
                                    // skuPackageName and sets skuPackageFlag.
                                    if (!TextUtils.isEmpty(firstParams.iZ.c1.optString("packageName"))) {
                                        bundle.putString("skuPackageName", firstParams.iZ.c1.optString("packageName"));
                                        skuPackageFlag = 1;
                                    }
                                    // Never true, so accountName is not added.
                                    if (!TextUtils.isEmpty(null)) {
                                        bundle.putString("accountName", null);
                                    }
                                    // When the launching activity carries a PROXY_PACKAGE extra,
                                    // the name is forwarded along with that package's version name
                                    // from n0's PackageManager, or package not found when it is
                                    // not installed.
                                    final Intent intent = activity.getIntent();
                                    if (intent == null) {
                                        zzb.zzk("BillingClient", "Activity's intent is null.");
                                    }
                                    else if (!TextUtils.isEmpty(intent.getStringExtra("PROXY_PACKAGE"))) {
                                        final String stringExtra = intent.getStringExtra("PROXY_PACKAGE");
                                        bundle.putString("proxyPackage", stringExtra);
                                        try {
                                            bundle.putString("proxyPackageVersion", billingClient.n0.getPackageManager().getPackageInfo(stringExtra, 0).versionName);
                                        }
                                        catch (PackageManager.NameNotFoundException e) {
                                            bundle.putString("proxyPackageVersion", "package not found");
                                        }
                                    }
                                    // Checked in priority order. Reaching this point requires Wt
                                    // and a non-empty product list, so apiVersion is 17 here, and
                                    // the 15, 9 and 6 cases are not reached on this path.
                                    int apiVersion;
                                    if (billingClient.Wt && !productParamsList.isEmpty()) {
                                        apiVersion = 17;
                                    }
                                    else if (billingClient.M9 && skuPackageFlag != 0) {
                                        apiVersion = 15;
                                    }
                                    else if (billingClient.EY) {
                                        apiVersion = 9;
                                    }
                                    else {
                                        apiVersion = 6;
                                    }
                                    errorCode = 78;
                                    // zzac carries the version, product id, type, params and
                                    // bundle; it is submitted through zo with 5000 and
                                    // billingClient.c3, and a null future is handled below as code
                                    // 25.
                                    future = billingClient.zo(new zzac(billingClient, apiVersion, firstProductId, productType, billingFlowParams, bundle), 5000L, null, billingClient.c3);
                                }
                                else {
                                    // When zq is false the bundle is never built. Only the product
                                    // id and type go to zzad, and a failed response is reported
                                    // with 80.
                                    final zzad buyTask = new zzad(billingClient, firstProductId, productType);
                                    errorCode = 80;
                                    future = billingClient.zo(buyTask, 5000L, null, billingClient.c3);
                                }
                                try {
                                    if (future == null) {
                                        final BillingResult nullFutureResult = aU3.zo;
                                        billingClient.zq(aLJ.iZ(25, 2, nullFutureResult));
                                        billingClient.up(nullFutureResult);
                                        return;
                                    }
                                    // Blocks for at most 5000 ms; a timeout or cancellation is
                                    // caught below and reported as code 4.
                                    final Bundle response = (Bundle)future.get(5000L, TimeUnit.MILLISECONDS);
                                    // zzb.zzb extracts the response code and zzb.zzg the debug
                                    // message from the returned bundle.
                                    final int buyResponseCode = zzb.zzb(response, "BillingClient");
                                    final String debugMessage = zzb.zzg(response, "BillingClient");
                                    if (buyResponseCode != 0) {
                                        zzb.zzk("BillingClient", "Unable to buy item, Error response code: ".concat(String.valueOf(buyResponseCode)));
                                        final BillingResult buyErrorResult = aU3.iZ(buyResponseCode, debugMessage);
                                        // A null response keeps the path's own code, 78 or 80.
                                        if (response != null) {
                                            errorCode = 23;
                                        }
                                        billingClient.zq(aLJ.iZ(errorCode, 2, buyErrorResult));
                                        billingClient.up(buyErrorResult);
                                    }
                                    else {
                                        // On success the BUY_INTENT PendingIntent is wrapped in an
                                        // intent for ProxyBillingActivity and started from the
                                        // caller's activity; the OK result is fetched but not
                                        // reported through zq or up.
                                        final Intent buyIntent = new Intent(activity, ProxyBillingActivity.class);
                                        buyIntent.putExtra("BUY_INTENT", (PendingIntent)response.getParcelable("BUY_INTENT"));
                                        activity.startActivity(buyIntent);
                                        final BillingResult okResult = aU3.iZ;
                                    }
                                }
                                catch (CancellationException | TimeoutException e) {
                                    zzb.zzl("BillingClient", "Time out while launching billing flow. Try to reconnect", e);
                                    final BillingResult timeoutResult = aU3.zq;
                                    billingClient.zq(aLJ.iZ(4, 2, timeoutResult));
                                    billingClient.up(timeoutResult);
                                }
                                catch (Exception e) {
                                    zzb.zzl("BillingClient", "Exception while launching billing flow. Try to reconnect", e);
                                    final BillingResult exceptionResult = aU3.zo;
                                    billingClient.zq(aLJ.iZ(5, 2, exceptionResult));
                                    billingClient.up(exceptionResult);
                                }
                            }
                        }
                    }
                }
                else {
                    throw new IllegalArgumentException("Details of the products must be provided.");
                }
            }
        }
        catch (Throwable t) {
            // sneakyThrow never returns; the throw keyword only satisfies the compiler that this
            // path ends.
            throw sneakyThrow(t);
        }
    }

    /**
     * The argument is the AnalyticsListener being notified, not the stored payload: kind 1 passes
     * the payload as a String to bpd, and every other kind passes it as MediaLoadData to zo.
     */
    @Override
    public final void invoke(Object payload) {
        final int kind = this.kind;
        final Object payload2 = this.payload;
        final AnalyticsListener.EventTime eventTime = (AnalyticsListener.EventTime)this.receiver;
        switch (kind) {
            default: {
                DefaultAnalyticsCollector.zo(eventTime, (MediaLoadData)payload2, (AnalyticsListener)payload);
                return;
            }
            case 1: {
                DefaultAnalyticsCollector.bpd(eventTime, (String)payload2, (AnalyticsListener)payload);
                return;
            }
        }
    }

    /**
     * Task continuation: the result is what ConfigFetchHandler.is returns for the stored handler,
     * the Date payload and the finished task.
     */
    @Override
    public final Object then(Task task) {
        return ConfigFetchHandler.is((ConfigFetchHandler)this.receiver, (Date)this.payload, task);
    }

    // Rethrows any throwable unchanged without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so no cast happens at run time and the original
        // throwable propagates as is; the RuntimeException return type lets callers write throw
        // sneakyThrow(t).
        throw (T) thrown;
    }
}
