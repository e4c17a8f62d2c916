package app.callbacks;

/**
 * Holds the Callback type that CameraStateAdapter implements. Nothing in the tree calls a member of
 * it, so it declares none.
 */
public final class CallbackHost {

    private CallbackHost() {
    }

    /** Implemented by CameraStateAdapter; no caller shows a member. */
    public interface Callback {
    }
}
