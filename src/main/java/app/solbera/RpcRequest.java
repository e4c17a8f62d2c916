package app.solbera;

import app.entrance.EntranceRequest;

import com.alnera.lib.scommon.RPCReason;

public final class RpcRequest {
   public final int reason;
   public final EntranceRequest request;

   public RpcRequest(EntranceRequest request) {
      this.request = request;
      // Reason is always the user-action value and is never taken from the caller.
      this.reason = RPCReason.RPC_REASON_USER_ACTION.getValue();
   }
}
