package app.listener;

/**
 * Callbacks for one operation: started, cancelled, or failed with a message.
 */
public interface ResultListener {

    void onCancel();

    void onError(String msg);

    void onStart();
}
