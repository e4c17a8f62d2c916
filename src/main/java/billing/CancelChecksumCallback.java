/*
 * Handles the response to the cancel request that PurchaseUpdateListener sends when the user
 * cancels. When the response carries a non-empty checksum, it posts a second request whose
 * parameters are the app key, the order id, a reason and that checksum. Its outcome goes to
 * CancelNotifyCallback. Both outcomes of the first request are logged with the order id the
 * manager holds at callback time. Nothing further is sent when the checksum is empty or either
 * cancel URL is empty.
 */
package billing;

import android.app.Application;

import java.util.TreeMap;

import app.support.Logger;
import app.net5.ApiClient;
import app.net5.RequestParams;
import app.net5.ResultCallback;
import app.pay.store.OrderGooglePlayResponse;
import app.format.LogUtils;
import app.pay.store.StoreRegistry;
import app.pay.response.CheckSumResponse;
import app.lifecycle4.PayManager;
import app.lifecycle4.PaySdk;
import app.text.StringDecoder;

public final class CancelChecksumCallback implements ResultCallback<CheckSumResponse> {
   public final BillingManager manager;

   public CancelChecksumCallback(BillingManager manager) {
      this.manager = manager;
   }

   @Override
   public final void onError(Exception e) {
      Logger.LogTag logger = BillingManager.Companion.getLogger();
      OrderGooglePlayResponse order = this.manager.getOrderInfo();
      Logger.logDebug(logger,
            "CancelPayChecksumRequest onResponseFailure orderId = " + (order != null ? order.getOrderId() : null) + " result = "
            + e);
   }

   @Override
   public final void onSuccess(CheckSumResponse response) {
      Logger.LogTag logger = BillingManager.Companion.getLogger();
      BillingManager manager = this.manager;
      OrderGooglePlayResponse order = manager.getOrderInfo();
      String orderId = null;
      Logger.logDebug(logger,
            "CancelPayChecksumRequest onResponseSuccess orderId = " + (order != null ? order.getOrderId() : null) + " result = "
            + response);
      // A null response or an empty checksum ends the cancel flow at this point, with only the log
      // line above.
      if (response != null && response.getCheckSum().length() > 0) {
         String checkSum = response.getCheckSum();
         // This is the same both-URLs check as in PurchaseUpdateListener, yet the request built
         // below goes to the notify URLs, not the cancel ones.
         if (ApiClient.cancelUrl.length() > 0 && ApiClient.cancelUrlFallback.length() > 0) {
            Application application = PaySdk.getApplication();
            String appKey = manager.getAppKey();
            OrderGooglePlayResponse currentOrder = manager.getOrderInfo();
            if (currentOrder != null) {
               orderId = currentOrder.getOrderId();
            }

            String reason = StringDecoder.getString("use(r_c)anc*el");
            StringDecoder.getString("goo(gle)_pl*ay");
            String userId = manager.getUserId();
            CancelNotifyCallback callback = new CancelNotifyCallback(manager);
            Logger.LogTag taskLogger = StoreRegistry.Companion.getLogger();
            RequestParams requestParams = new RequestParams<>();
            boolean showToast = PayManager.INSTANCE.showToast;
            String signKey = ApiClient.signKey;
            // When showToast is true the primary notify URL is used, and when it is false the
            // fallback is used. The sign key is identical in both branches.
            if (showToast) {
               requestParams.baseUrl = ApiClient.notifyUrl;
               requestParams.signKey = signKey;
            } else {
               requestParams.baseUrl = ApiClient.notifyUrlFallback;
               requestParams.signKey = signKey;
            }

            requestParams.callback = callback;
            // TreeMap keeps the parameters sorted by key, so their order does not depend on
            // insertion order.
            TreeMap map = new TreeMap<>();
            StringBuilder builder = new StringBuilder();
            // The first call only appends to the shared builder and its return value is dropped.
            // The line that gets logged is what the second call returns.
            LogUtils.formatPair("bui(lde)rOr*der+Par,am -mid. = ", builder, appKey, " re(aso)n =* ", reason);
            String message = LogUtils.formatPair(" or(der)Id *= ", builder, orderId, " ui(d =) ", userId);
            Logger.logDebug(StoreRegistry.Companion.getLogger(), message);
            map.put(StringDecoder.getString("mid"), appKey);
            map.put(StringDecoder.getString("ord(er_)id"), orderId);
            map.put(StringDecoder.getString("rea(son"), reason);
            map.put(StringDecoder.getString("che(cks)um"), checkSum);
            requestParams.params = map;
            // Unlike the cancel request in PurchaseUpdateListener, this request gets the sign key
            // both on its parameters and as the StoreRegistry argument.
            new StoreRegistry(application, requestParams, signKey).request();
         }
      }
   }
}
