package app.call;

/**
 * A simple callback to pass the final result of an asynchronous call initiation.
 */
public interface CallResultCallback {
    /**
     * @param isSuccess True if the call was successfully initiated, false otherwise.
     */
    void onResult(boolean isSuccess);
}
