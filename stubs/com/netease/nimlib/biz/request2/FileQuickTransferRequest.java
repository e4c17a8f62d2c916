// Stand-in for the NetEase IM SDK's request com.netease.nimlib.biz.request2.FileQuickTransferRequest (vendored SDK; no registry serves it);
// written from its callers. biz.highavailable.HighAvailableFCSManager: the native high-availability library asks for a
// channel function (file quick transfer) with a request body of its own making, which goes to the server as it came, and the answer
// (biz.account.TokenResponse, 6/18) hands its bytes back to the library. A request and its answer share the ids in
// this tree, so it is 6/18. net.cache.NosUploadManager.uploadFile asks for a quick transfer of a file before uploading
// it (the file's MD5, its length and the upload task's key, under which the answer finds the waiting tasks): that body
// is a property map whose tags (1 MD5, 2 length, 3 task key) are our own numbers (no vendor server is reached).
package com.netease.nimlib.biz.request2;

import com.netease.nimlib.biz.request.BaseRequest;
import com.netease.nimlib.push.packet.io.PacketWriter;
import com.netease.nimlib.push.packet.keyvalue.PropertyMap;

/** Carries the library's file quick transfer request body, or a file's quick transfer question. */
public class FileQuickTransferRequest extends BaseRequest {
    private final byte[] data;
    private final String md5;
    private final long length;
    private final String taskKey;

    public FileQuickTransferRequest(byte[] data) {
        this.data = data;
        this.md5 = null;
        this.length = 0L;
        this.taskKey = null;
    }

    /** A quick transfer of the file with this MD5 and length, for the upload task with this key. */
    public FileQuickTransferRequest(String md5, long length, String taskKey) {
        this.data = null;
        this.md5 = md5;
        this.length = length;
        this.taskKey = taskKey;
    }

    public String getTaskKey() {
        return taskKey;
    }

    @Override
    public byte getServiceId() {
        return 6;
    }

    @Override
    public byte getCommandId() {
        return 18;
    }

    @Override
    public PacketWriter toPacket() {
        PacketWriter writer = new PacketWriter();
        if (data != null) {
            writer.writeBytes(data);
            return writer;
        }
        PropertyMap map = new PropertyMap();
        map.putString(1, md5);
        map.putLong(2, length);
        map.putString(3, taskKey);
        writer.writeMarshallable(map);
        return writer;
    }
}
