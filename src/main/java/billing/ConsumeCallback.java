/*
 * Connection callback that consumes one Purchase through BillingManager.consumePurchase after the
 * billing client connects. On a disconnect or a failed connect it reports code 6 and a message
 * through notifyCallback and consumes nothing.
 */
package billing;

import app.text.StringDecoder.AppHelper;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

public final class ConsumeCallback implements BillingManager.ConnectionCallback {
    public final BillingManager manager;
    public final Purchase purchase;

    public ConsumeCallback(BillingManager billingManager, Purchase purchase) {
        super();
        this.manager = billingManager;
        this.purchase = purchase;
    }

    @Override
    public final void onDisconnected() {
        String string = AppHelper.removeMarkers("bil(lin)g c*lie+nt ,dis-con.nec/ted0 be1for2e c3ons4ume5.");
        manager.notifyCallback(6, string);
    }

    @Override
    public final void onFailure(BillingResult billingResult) {

        // The message embeds the response code and debug message; for example, code 3 yields text
        // containing "code: 3 msg: " followed by the debug message.
        String string = "billing client connect fail before consume. code: " + billingResult.getResponseCode() + " msg: " + billingResult.getDebugMessage();
        manager.notifyCallback(6, string);
    }

    @Override
    public final void onConnected() {
        manager.consumePurchase(this.purchase);
    }
}
