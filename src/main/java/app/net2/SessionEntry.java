/*
 * Mutable per-session record. A new entry starts connected and active, not closed, with no
 * connection, listener or pending info set.
 */
package app.net2;

import app.rpc.RequestOptions;

public final class SessionEntry {
    public boolean active;
    public boolean closed;
    public RequestOptions connection;
    public boolean connected;
    public ConnectInfo listener;
    public BackupDomainInfo pending;

    public SessionEntry() {
        connected = true;
        active = true;
    }
}
