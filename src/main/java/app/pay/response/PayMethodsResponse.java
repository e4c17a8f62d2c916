package app.pay.response;

import com.base.paysdk.pay.model.PayChannelInfo;

import java.util.List;

/**
 * The pay SDK's answer to the net-banking method list request: every bank it offers and the
 * popular ones shown first. BankCheckCallback caches both lists under the order key and looks the
 * saved method's code up among the enabled entries of the full one.
 */
public class PayMethodsResponse {
    /** Every bank offered for the order; null when the reply carried no list. */
    public List<PayChannelInfo> all;

    /** The banks shown first. */
    public List<PayChannelInfo> popular;

    public List<PayChannelInfo> getAll() {
        return all;
    }

    public List<PayChannelInfo> getPopular() {
        return popular;
    }
}
