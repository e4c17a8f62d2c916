package app.listener;

/**
 * Callbacks for one payment: cancelled by the user (onPayCancel), failed (onCancel), or ended with
 * the order id to query (onError).
 */
public interface ResultListener {

    void onCancel();

    void onError(String msg);

    void onPayCancel();
}
