/*
 * Receives the outcome of the notify request sent by CancelChecksumCallback and only logs it. Both
 * paths read the order id from the manager when the callback fires, so a null order info is logged
 * as null. No state changes and no further request follows.
 */
package billing;

import app.support.Logger;
import app.net5.ResultCallback;
import app.pay.store.OrderGooglePlayResponse;
import app.pay.response.CancelOrderResponse;

public final class CancelNotifyCallback implements ResultCallback<CancelOrderResponse> {
   public final BillingManager manager;

   public CancelNotifyCallback(BillingManager manager) {
      this.manager = manager;
   }

   @Override
   public final void onError(Exception e) {
      Logger.LogTag logger = BillingManager.Companion.getLogger();
      OrderGooglePlayResponse order = this.manager.getOrderInfo();
      Logger.logDebug(logger,
            "cancelPayNotifyServer onResponseFailure orderId = " + (order != null ? order.getOrderId() : null) + " reason = "
            + e);
   }

   @Override
   public final void onSuccess(CancelOrderResponse response) {
      Logger.LogTag logger = BillingManager.Companion.getLogger();
      OrderGooglePlayResponse order = this.manager.getOrderInfo();
      Logger.logDebug(logger,
            "cancelPayNotifyServer onResponseSuccess orderId = " + (order != null ? order.getOrderId() : null) + " result = "
            + response);
   }
}
