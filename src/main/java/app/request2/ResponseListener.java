package app.request2;

/**
 * Receives the outcome of a payment SDK request: the parsed response, or the error.
 */
public interface ResponseListener<T> {
    void onSuccess(T response);

    void onError(Exception e);
}
