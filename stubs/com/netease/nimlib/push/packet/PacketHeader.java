// Stand-in for the NetEase IM SDK's com.netease.nimlib.push.packet.PacketHeader (vendored SDK; no registry serves it);
// written from its callers in this tree.
package com.netease.nimlib.push.packet;

import com.netease.nimlib.push.packet.io.PacketReader;
import com.netease.nimlib.push.packet.io.PacketWriter;

/** Header of one link packet: length, service and command ids, sequence number, result tag and room/info text. */
public class PacketHeader implements com.netease.nimlib.push.packet.keyvalue.Marshallable {
    private int length;
    private byte serviceId;
    private byte commandId;
    private short seqNum;
    /** Result code of a response (200 = success); also the request's tag on the way out. */
    private short tag;
    private String info;
    private String roomId;
    private long sendTime;
    private long recvTime;

    public PacketHeader() {
    }

    public PacketHeader(byte serviceId, byte commandId) {
        this.serviceId = serviceId;
        this.commandId = commandId;
    }

    public PacketHeader copy() {
        PacketHeader h = new PacketHeader(serviceId, commandId);
        h.length = length;
        h.seqNum = seqNum;
        h.tag = tag;
        h.info = info;
        h.roomId = roomId;
        h.sendTime = sendTime;
        h.recvTime = recvTime;
        return h;
    }

    /** Reads length, ids, sequence number and tag, in the order writeTo writes them. */
    public void readFrom(PacketReader reader) {
        length = reader.readVarInt();
        serviceId = reader.readByte();
        commandId = reader.readByte();
        seqNum = reader.readShort();
        tag = reader.readShort();
    }

    public void writeTo(PacketWriter writer) {
        writer.writeVarInt(length);
        writer.writeByte(serviceId);
        writer.writeByte(commandId);
        writer.writeShort(seqNum);
        writer.writeShort(tag);
    }

    public int getLength() { return length; }
    public void setLength(int length) { this.length = length; }
    /** The dispatcher copies the outer header's send time here when it rebuilds a nested header. */
    public void setLength(long sendTime) { this.sendTime = sendTime; }
    public byte getServiceId() { return serviceId; }
    public byte getCommandId() { return commandId; }
    public byte getCommand() { return commandId; }
    public short getSeqNum() { return seqNum; }
    public void setSeqNum(short seqNum) { this.seqNum = seqNum; }
    public short getTag() { return tag; }
    public boolean hasTag() { return tag != 0; }
    public void setTag(short tag) { this.tag = tag; }
    /** The dispatcher copies the outer header's receive time here when it rebuilds a nested header. */
    public void setTag(long recvTime) { this.recvTime = recvTime; }
    public short getResultCode() { return tag; }
    public void setResultCode(short code) { this.tag = code; }
    public void setResponseCode(short code) { this.tag = code; }
    public void setErrorCode(short code) { this.tag = code; }
    public String getInfo() { return info; }
    public void setInfo(String info) { this.info = info; }
    /** The handler the answer to this request goes to (chatroom.ChatRoomConnector sets ResponseCallback). */
    private transient com.netease.nimlib.chatroom.ResponseCallback callback;
    public com.netease.nimlib.chatroom.ResponseCallback getCallback() { return callback; }
    public void setCallback(com.netease.nimlib.chatroom.ResponseCallback callback) { this.callback = callback; }
    /** A request's serial number (ChatRoomManager.processRequest); it is the header's sequence number. */
    public void setSerialId(int serialId) { this.seqNum = (short) serialId; }
    public String getRoomId() { return roomId; }
    public void setRoomId(String roomId) { this.roomId = roomId; }
    public long getSendTime() { return sendTime; }
    public void setSendTime(long sendTime) { this.sendTime = sendTime; }
    public long getRecvTime() { return recvTime; }
    public void setRecvTime(long recvTime) { this.recvTime = recvTime; }
    public void setReceivedAt(long time) { this.recvTime = time; }

    @Override
    public String toString() {
        return "PacketHeader{sid=" + serviceId + ", cid=" + commandId + ", seq=" + seqNum + ", tag=" + tag
                + ", len=" + length + (roomId != null ? ", room=" + roomId : "") + "}";
    }
}
