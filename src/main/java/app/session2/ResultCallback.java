package app.session2;

/**
 * Success, failure or a combined result, each with a message.
 */
public interface ResultCallback {
    void onWarning(String message);

    void onStatus(String message, boolean success);

    void onFailure(String message);
}
