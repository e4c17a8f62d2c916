package callback;

/**
 * Neither outcome carries data; both callbacks take no arguments.
 * Each callback does nothing unless the listener overrides it.
 */
public interface Callback2 {
    default void onSuccess() {}
    default void onFailure() {}

    /** The page the listener is registered on became visible. */
    default void onVisible() {}

    /** The page the listener is registered on stopped being visible. */
    default void onInvisible() {}
}
