package paycallback;

import com.base.paysdk.pay.model.PayType;
import com.base.paysdk.pay.util.ChannelDispatcher;

import app.pay.cache.PayOrderHandler;
import app.pay.response.PayConfigResponse;
import app.pay.ui.PaymentActivity;

/**
 * Ends the quick wallet path of PaymentActivity once ChannelDispatcher is done with the quick
 * wallet's channel: when a pay controller is held for that channel the quick wallet payment
 * starts (startQuickPay, which pays wallets for the wallets channel); without one (the dispatcher
 * finishes at once then) the payment goes on by UPI with the pay config, as for an unsupported
 * wallet.
 */
public final class WalletChoiceCallback implements ChannelDispatcher.FinishCallback {

    public final PaymentActivity activity;
    public final PayConfigResponse response;

    public WalletChoiceCallback(PaymentActivity activity, PayConfigResponse response) {
        this.activity = activity;
        this.response = response;
    }

    @Override
    public final void onFinished() {
        String payType = activity.payOrder != null && activity.quickConfig != null
                ? activity.payOrder.getPayTypeFor(PayType.WALLETS, activity.quickConfig.getQuickPayChannelDetail())
                : null;
        if (PayOrderHandler.hasCache(payType)) {
            activity.startQuickPay();
        } else {
            activity.payByUpi(response);
        }
    }
}
