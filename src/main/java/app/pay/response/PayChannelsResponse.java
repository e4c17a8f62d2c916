package app.pay.response;

import com.base.paysdk.pay.model.PayChannelItem;

import java.util.List;

/**
 * The pay SDK's answer to the wallet list request: the wallet channels offered for the order.
 * WalletListCallback caches them and invalidates the cached entry of the saved wallet's code.
 */
public class PayChannelsResponse {
    /** Every wallet channel offered; null when the reply carried no list. */
    public List<PayChannelItem> all;

    public List<PayChannelItem> getAll() {
        return all;
    }
}
