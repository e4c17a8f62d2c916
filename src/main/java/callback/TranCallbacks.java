package callback;

import com.renvero.yapsdk.yap.model.TranError;

/**
 * The callbacks of a payment transaction.
 */
public final class TranCallbacks {
    private TranCallbacks() {
    }

    /**
     * Told that a transaction failed, with the error and the order id.
     */
    public interface TranErrorCallback {
        void onError(TranError error, String orderId);
    }
}
