/*
 * Receives the billing client's connection outcome and reports it to BillingManager. Both
 * callbacks clear the manager's connecting flag. A response code of 0 is logged as success, and
 * any other code is logged as an error with the result's code and debug message.
 */
package billing;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;

import app.support.Logger;
import app.text.StringDecoder;

public final class BillingSetupListener implements BillingClientStateListener {
   public final BillingManager manager;

   public BillingSetupListener(BillingManager manager) {
      this.manager = manager;
   }

   @Override
   public final void onBillingServiceDisconnected() {
      Logger.LogTag logger = BillingManager.Companion.getLogger();
      Logger.logDebug(logger, StringDecoder.getString("bil(lin)g s*erv+ice, di-sco.nne/cte0d."));
      // The flag is cleared on a drop as well as on setup. PurchaseUpdateListener only starts a
      // reconnect when getConnecting() is false, so a flag left set would block later reconnects.
      this.manager.setConnecting(false);
      Logger.logError(logger, StringDecoder.getString("ini(t c)onn*ect+ bi,lli-ng .cli/ent0 fa1il."));
   }

   @Override
   public final void onBillingSetupFinished(BillingResult result) {
      this.manager.setConnecting(false);
      int code = result.getResponseCode();
      if (code == 0) {
         Logger.logDebug(BillingManager.Companion.getLogger(), StringDecoder.getString("bil(lin)g c*lie+nt ,set- up. fi/nis0hed1."));
      } else {
         Logger.logError(BillingManager.Companion.getLogger(), "init connect billing client fail. code: " + code + " msg: " + result.getDebugMessage());
      }
   }
}
