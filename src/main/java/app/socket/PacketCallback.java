/*
 * Callback that receives a byte payload together with the connection it came from.
 */
package app.socket;

import app.rpc.PersistentConnectionInfo;

public interface PacketCallback {
  void onPacket(PersistentConnectionInfo connection, byte[] payload);
}
