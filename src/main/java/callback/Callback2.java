package callback;

/**
 * Neither outcome carries data; both callbacks take no arguments.
 */
public interface Callback2 {
    void onSuccess();
    void onFailure();

    /** The page the listener is registered on became visible. */
    void onVisible();

    /** The page the listener is registered on stopped being visible. */
    void onInvisible();
}
