/*
 * Pairs a RecordService with the user-action RPC reason code, both fixed at construction.
 */
package remote.result;

import com.alnera.lib.scommon.RPCReason;

import photo.RecordService;

public final class ResultHolder {
   public final int reason;
   public final RecordService value;

   public ResultHolder(RecordService value) {
      this.value = value;
      this.reason = RPCReason.RPC_REASON_USER_ACTION.getValue();
   }
}
