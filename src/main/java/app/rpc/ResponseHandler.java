/*
 * Callback that receives a Message2 together with its PersistentConnectionInfo.
 */
package app.rpc;

public interface ResponseHandler {
    void onResponse(PersistentConnectionInfo breakInfo, Message2 message);
}
