package callback;

/**
 * Told the outcome of a request: its data, or the exception it failed with.
 */
public interface RequestCallback<T> {
    void onSuccess(T data);

    void onFailure(Exception e);
}
