package app.transaction;

import com.renvero.yapsdk.yap.model.TranError;

/**
 * Callback interface for transaction results.
 */
public interface TranCallback {

    /**
     * There are three outcome paths: success, failure with a reason, and error with a message.
     */
    void onSuccess(String result);

    void onFailure(String reason);

    void onError(TranError error, String message);

    /**
     * The user left the pay page with back. A callback that does not tell this apart gets it as a
     * failure of the same order.
     */
    default void onBackPressed(String orderId) {
        onFailure(orderId);
    }
}
