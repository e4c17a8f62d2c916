package app.control;

/**
 * The kind of state handler a StateCallbacks service is; the no-op stand-in reports None.
 */
public enum StateType {
    None
}
