/*
 * Groups a network change receiver, a screen-on receiver and a network callback in mutable fields,
 * shared by whoever holds this object.
 */
package app.network2;

public final class ConnectionHolder {
    public NetworkChangeReceiver connection;
    public ScreenOnReceiver client;
    public NetworkChangeCallback networkCallback;
}
