// Stand-in for the NetEase IM SDK's request com.netease.nimlib.biz.request.account.TaskRequest (vendored SDK; no
// registry serves it); written from its caller biz.account.ServerTaskResponse, which answers each server task notice
// (service 6, command 31) with one, sent at once through PushClient. It goes back under the notice's own ids (a
// request and its answer share the ids in this tree, as NtpRequest's 6/23 does). Its body is the task's map as the
// notice brought it, then the time handling began (a long), so the server can tell which task was taken and when.
package com.netease.nimlib.biz.request.account;

import com.netease.nimlib.biz.request.BaseRequest;
import com.netease.nimlib.push.packet.io.PacketWriter;
import com.netease.nimlib.task.model.ServerTask;

/** Answers a server task notice. */
public class TaskRequest extends BaseRequest {
    private final ServerTask task;

    public TaskRequest(ServerTask task) {
        this.task = task;
    }

    @Override
    public byte getServiceId() {
        return 6;
    }

    @Override
    public byte getCommandId() {
        return 31;
    }

    @Override
    public PacketWriter toPacket() {
        PacketWriter writer = new PacketWriter();
        writer.writeMarshallable(task.getProperties());
        writer.writeLong(task.getTimestamp());
        return writer;
    }
}
