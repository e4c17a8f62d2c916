// Stand-in for the NetEase IM SDK's com.netease.nimlib.biz.request.sync.SyncRequest (vendored SDK; no registry serves
// it); written from its caller biz.sync.MsgSyncHandler.sendSyncAck, which acks an offline sync batch with it: the
// caller sets the service and command ids itself (7/2 for the one-to-one message ids, 8/3 for the largest id of each
// team session), the server ids being acked, and, on the per-session ack only, the batch's status when it is positive.
// The body is the id list (PacketUtils.writeCollection, as the other list requests write theirs), then the status
// when one was set.
package com.netease.nimlib.biz.request.sync;

import com.netease.nimlib.biz.request.BaseRequest;
import com.netease.nimlib.push.packet.io.PacketUtils;
import com.netease.nimlib.push.packet.io.PacketWriter;

import java.util.List;

/** An ack of synced messages by their server ids, sent under the service and command the caller gives. */
public class SyncRequest extends BaseRequest {
    private byte serviceId;
    private byte commandId;
    private List<Long> ids;
    private int status;
    private boolean hasStatus;

    public void setServiceId(byte serviceId) {
        this.serviceId = serviceId;
    }

    public void setCommandId(byte commandId) {
        this.commandId = commandId;
    }

    public void setIds(List<Long> ids) {
        this.ids = ids;
    }

    public List<Long> getIds() {
        return ids;
    }

    public void setStatus(int status) {
        this.status = status;
        this.hasStatus = true;
    }

    @Override
    public byte getServiceId() {
        return serviceId;
    }

    @Override
    public byte getCommandId() {
        return commandId;
    }

    @Override
    public PacketWriter toPacket() {
        PacketWriter writer = new PacketWriter();
        PacketUtils.writeCollection(writer, ids);
        if (hasStatus) {
            writer.writeInt(status);
        }
        return writer;
    }
}
