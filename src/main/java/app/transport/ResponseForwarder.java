/*
 * Packet callback that passes each packet, together with its connection info, to the eventSink of
 * the TransportBridge it was constructed with.
 */
package app.transport;

import app.response2.EventSink;
import app.rpc.PersistentConnectionInfo;
import app.socket.PacketCallback;

public final class ResponseForwarder implements PacketCallback {
   public final TransportBridge target;

   public ResponseForwarder(TransportBridge bridge) {
      this.target = bridge;
   }

   @Override
   public final void onPacket(PersistentConnectionInfo info, byte[] data) {
      // The sink is read once into a local, so the null check and the call see the same value;
      // packets that arrive while no sink is set are dropped.
      EventSink s = this.target.eventSink;
      if (s != null) {
         s.onMessage(info, data);
      }

   }
}
