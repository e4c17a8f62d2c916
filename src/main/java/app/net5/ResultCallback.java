package app.net5;

/**
 * Receives the outcome of a payment SDK request: the parsed response, or the error.
 */
public interface ResultCallback<T> {
    void onSuccess(T data);

    void onError(Exception e);
}
