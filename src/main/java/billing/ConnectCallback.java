/*
 * Links one billing client connection attempt to the purchase flow for a given activity and
 * product type. On connect it passes both to queryBeforePurchase. A disconnect or a failed connect
 * is reported through notifyCallback with code 6, and the failure message includes the response
 * code and debug message.
 */
package billing;

import android.app.Activity;

import com.android.billingclient.api.BillingResult;

import app.format.StringUtils;
import app.text.StringDecoder;

public final class ConnectCallback implements BillingManager.ConnectionCallback {
   public final BillingManager manager;
   public final Activity activity;
   public final String productType;

   public ConnectCallback(BillingManager manager, Activity activity, String productType) {
      this.manager = manager;
      this.activity = activity;
      this.productType = productType;
   }

   @Override
   public final void onDisconnected() {
      String message = StringDecoder.getString("bil(lin)g c*lie+nt ,dis-con.nec/ted0.");
      // Code 6 is shared with the failed-connect path below, so callers cannot tell the two apart
      // by code alone.
      this.manager.notifyCallback(6, message);
   }

   @Override
   public final void onFailure(BillingResult result) {
      String message = StringUtils.concatWithInt("billing client connect fail. code: ", result.getResponseCode(), " msg: ", result.getDebugMessage());
      this.manager.notifyCallback(6, message);
   }

   @Override
   public final void onConnected() {
      this.manager.queryBeforePurchase(this.activity, this.productType);
   }
}
