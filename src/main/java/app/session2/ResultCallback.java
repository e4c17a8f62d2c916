package app.session2;

/**
 * A warning, a status (with a flag) or a failure, each with a message.
 */
public interface ResultCallback {
    void onWarning(String message);

    void onStatus(String message, boolean success);

    void onFailure(String message);
}
