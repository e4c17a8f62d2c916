package app.session2;

/**
 * Success, failure or a combined result, each with a message.
 */
public interface ResultCallback {
    void onSuccess(String message);

    void onResult(String message, boolean success);

    void onFailure(String message);
}
