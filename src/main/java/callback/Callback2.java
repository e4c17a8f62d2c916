package callback;

/**
 * Neither outcome carries data; both callbacks take no arguments.
 */
public interface Callback2 {
    void onSuccess();
    void onFailure();
}
