package app.rpc;

/**
 * State of the long-lived connection that a MessageListener is told about: open or closed.
 */
public enum ConnectionState {
    OPEN,
    CLOSED
}
