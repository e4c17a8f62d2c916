/*
 * Callback that receives a ConnectionState when a message arrives.
 */
package app.rpc;

public interface MessageListener {
    void onMessage(ConnectionState state);
}
