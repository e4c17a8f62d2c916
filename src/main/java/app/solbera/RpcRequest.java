/*
 * Holds an EntranceService together with the user-action RPC reason value, which is read from
 * RPCReason once when the object is built.
 */
package app.solbera;

import app.entrance.EntranceService;

import com.alnera.lib.scommon.RPCReason;

public final class RpcRequest {
   public final int reason;
   public final EntranceService request;

   public RpcRequest(EntranceService request) {
      this.request = request;
      this.reason = RPCReason.RPC_REASON_USER_ACTION.getValue();
   }
}
